/*
 * Drills the second tab's department list down one level. A tapped department row is appended to
 * deptIds2 and deptNames2, the breadcrumb is rebuilt on that last entry, and deptMembers2 is
 * replaced by the department's children from the local table. Member rows are ignored.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class SelectedDeptItemClickListener
			implements AdapterView.OnItemClickListener {
	final ContactsSelectLocalActivity activity;
	
	SelectedDeptItemClickListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if(!activity.deptMembers2.get(position).getType().equals("member")) {
			activity.deptIds2.add(activity.deptMembers2.get(position).getId());
			activity.deptNames2.add(activity.deptMembers2.get(position).getDept_short());
			activity.rebuildDeptHead2(activity.deptNames2.size()-1);
    		
    		// The tapped row's id is read for the query before deptMembers2 is cleared, because
    		// the clear removes that row.
    		ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {activity.deptMembers2.get(position).getId()}, null, null, "type DESC ,order_index,null");
    		activity.deptMembers2.clear();
    		for(int i=0;i<allSelections.size();i++) {
    			activity.deptMembers2.add((DeptOrMemberBean) allSelections.get(i));
    		}
    		DebugLog.log("onSuccess",activity.deptMembers2.size()+"");
    		activity.adapter2.notifyDataSetChanged();
    		activity.updateSelectAll2Text();
    	}
        
    }
    
}
