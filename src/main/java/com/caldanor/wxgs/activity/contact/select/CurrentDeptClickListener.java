/*
 * Moves the first tab to the department of the current user. It looks up the member row for
 * userId, then the department row for that member's parent_id, resets the breadcrumb to that
 * department and lists its children. Missing rows are reported by a toast.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class CurrentDeptClickListener
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	CurrentDeptClickListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
		ArrayList<Serializable> upUsers = activity.contactDao.query(null, "id = ? AND type = 'member'", new String[] {activity.userId}, null, null, null);
		// If userId matches more than one member row, only the first is used.
		if(upUsers.size()>0) {
			DeptOrMemberBean upUser = (DeptOrMemberBean) upUsers.get(0);
			ArrayList<Serializable> upDepts = activity.contactDao.query(null, "id = ? AND type = 'dept'", new String[] {upUser.getParent_id()}, null, null, null);
			if(upDepts.size()>0) {
				DeptOrMemberBean upDept = (DeptOrMemberBean) upDepts.get(0);
				activity.deptIds.clear();
				activity.deptNames.clear();
				activity.deptIds.add(upDept.getId());
				activity.deptNames.add(upDept.getDept_short());
				
			} else {
				Toast.makeText(activity, "对不起，未查询到当前用户所在部门！", Toast.LENGTH_SHORT).show();
				activity.deptIds.add("000010001");
				activity.deptNames.add("示例单位");
				
			}
			
			
			// Index 0 makes the first breadcrumb entry the current one.
			activity.rebuildDeptHead(0);
			
			activity.deptMembers.clear();
			// Children are loaded by the user's parent_id, not from deptIds, so the list shows the
			// user's own department even on the fallback path.
			ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {upUser.getParent_id()}, null, null, "type DESC ,order_index,null");
			for(int k=0;k<allSelections.size();k++) {
				activity.deptMembers.add((DeptOrMemberBean) allSelections.get(k));
			}
			DebugLog.log("onSuccess",activity.deptMembers.size()+"");
			activity.deptAdapter.notifyDataSetChanged();
			activity.updateSelectAllText();
			
		} else {
			Toast.makeText(activity, "对不起，未查询到当前用户！", Toast.LENGTH_SHORT).show();
		}
    }
    
}
