/*
 * Drills the first tab's department list down one level. Tapping a department row appends it to
 * the breadcrumb and replaces deptMembers with that department's children from the local table;
 * member rows are ignored.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class DeptItemClickListener
			implements AdapterView.OnItemClickListener {
		final ContactsSelectLocalActivity activity;
	
	DeptItemClickListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if(!activity.deptMembers.get(position).getType().equals("member")) {
					// The entry is appended first so that rebuildDeptHead can mark it as the new
					// last entry, at index size-1.
					activity.deptIds.add(activity.deptMembers.get(position).getId());
					activity.deptNames.add(activity.deptMembers.get(position).getDept_short());
					activity.rebuildDeptHead(activity.deptNames.size()-1);
					
					// The tapped row's id is read for the query before deptMembers is cleared,
					// because the clear removes that row.
					ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {activity.deptMembers.get(position).getId()}, null, null, "type DESC ,order_index,null");
					activity.deptMembers.clear();
					for(int i=0;i<allSelections.size();i++) {
						activity.deptMembers.add((DeptOrMemberBean) allSelections.get(i));
					}
					DebugLog.log("onSuccess",activity.deptMembers.size()+"");
					activity.deptAdapter.notifyDataSetChanged();
					activity.updateSelectAllText();
				}
				
            }
    
}
