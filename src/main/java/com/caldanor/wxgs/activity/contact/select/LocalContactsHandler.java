/*
 * Dispatches messages for the local select screen by their what code. 111 clicks the all-search
 * button and then the data-search button, 112 calls refreshViews, and 113 opens the department
 * carried in the bundle on the first tab, the same way a tapped department row does. Other codes
 * are ignored.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class LocalContactsHandler extends Handler {
	LocalContactsHandler(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
	
	
	final ContactsSelectLocalActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			// performClick runs each button's listener synchronously, so the all-search finishes
			// before the data search starts.
			activity.searchAllButton.performClick();
			activity.searchDataButton.performClick();
			break;
		case 112:
			activity.refreshViews();
			break;
		case 113:
			Bundle data = msg.getData();
			// The bundle must hold a bean under this key; a missing entry makes getType throw.
			DeptOrMemberBean deptOrMemberBean = (DeptOrMemberBean) data.getSerializable("deptOrMemberBean");
			if(!deptOrMemberBean.getType().equals("member")) {
				activity.deptIds.add(deptOrMemberBean.getId());
				activity.deptNames.add(deptOrMemberBean.getDept_short());
				activity.rebuildDeptHead(activity.deptNames.size()-1);
				ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {deptOrMemberBean.getId()}, null, null, "type DESC ,order_index,null");
				activity.deptMembers.clear();
				for(int i=0;i<allSelections.size();i++) {
					activity.deptMembers.add((DeptOrMemberBean) allSelections.get(i));
				}
				DebugLog.log("onSuccess",activity.deptMembers.size()+"");
				activity.deptAdapter.notifyDataSetChanged();
				
				activity.updateSelectAllText();
			}
			
			break;
			
		}
	}
}
