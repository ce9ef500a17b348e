/*
 * Resets the second tab to the fixed root department. The breadcrumb lists shrink to that single
 * entry, and deptMembers2 is refilled with the root's direct children from the local table before
 * adapter2 and the select-all label are refreshed.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class RootDeptClickListener
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	RootDeptClickListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
		activity.deptIds2.clear();
		activity.deptNames2.clear();
		// This id and the one in the query below must match, or the breadcrumb and the listed
		// children would disagree.
		activity.deptIds2.add("000010001");
		activity.deptNames2.add("示例单位");
	
		activity.rebuildDeptHead2(0);
		activity.deptMembers2.clear();
		ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {"000010001"}, null, null, "type DESC ,order_index,null");
		for(int i=0;i<allSelections.size();i++) {
			activity.deptMembers2.add((DeptOrMemberBean) allSelections.get(i));
		}
		DebugLog.log("onSuccess",activity.deptMembers2.size()+"");
		activity.adapter2.notifyDataSetChanged();
		activity.updateSelectAll2Text();
    }
    
}
