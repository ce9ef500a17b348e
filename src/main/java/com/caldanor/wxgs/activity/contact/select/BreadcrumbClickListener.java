/*
 * Handles a tap on one breadcrumb of the first tab's department path. It rebuilds the breadcrumb
 * head at that index, replaces deptMembers with that department's direct children from the local
 * contact table, and then refreshes the list and the select-all label.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class BreadcrumbClickListener 
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	private final int position;
	
	BreadcrumbClickListener(ContactsSelectLocalActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
    
    public void onClick(View v) {
        activity.rebuildDeptHead(position);
        
        // Ordered by type descending, then order_index. If type holds the text 'dept' or 'member',
        // members are listed before departments.
        ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {activity.deptIds.get(position)}, null, null, "type DESC ,order_index,null");
		activity.deptMembers.clear();
		for(int i=0;i<allSelections.size();i++) {
			activity.deptMembers.add((DeptOrMemberBean) allSelections.get(i));
		}
		DebugLog.log("onSuccess",activity.deptMembers.size()+"");
		activity.deptAdapter.notifyDataSetChanged();
		activity.updateSelectAllText();
        
    }
    
}
