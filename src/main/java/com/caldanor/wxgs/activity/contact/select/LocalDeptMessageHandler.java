/*
 * Dispatches messages for the local select screen by their what code. 111 clicks the all-search
 * button and then the data-search button, and 112 calls refreshViews. 113 opens the bundled
 * department on the second tab, updating deptIds2, deptNames2, deptMembers2 and adapter2. Other
 * codes are ignored.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class LocalDeptMessageHandler extends Handler {
	LocalDeptMessageHandler(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
	
	
	final ContactsSelectLocalActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			activity.searchAllButton.performClick();
			activity.searchDataButton.performClick();
			break;
		case 112:
			activity.refreshViews();
			break;
		case 113:
			Bundle data = msg.getData();
			DeptOrMemberBean deptOrMemberBean = (DeptOrMemberBean) data.getSerializable("deptOrMemberBean");
			if(!deptOrMemberBean.getType().equals("member")) {
				activity.deptIds2.add(deptOrMemberBean.getId());
				activity.deptNames2.add(deptOrMemberBean.getDept_short());
				// The department is appended first, so the last index, size-1, is the one that
				// becomes current.
				activity.rebuildDeptHead2(activity.deptNames2.size()-1);
				ArrayList<Serializable> allSelections = activity.contactDao.query(null, "parent_id = ? ", new String[] {deptOrMemberBean.getId()}, null, null, "type DESC ,order_index,null");
				// The list is cleared only after the query has returned, then refilled with the
				// children ordered by type and order_index.
				activity.deptMembers2.clear();
				for(int i=0;i<allSelections.size();i++) {
					activity.deptMembers2.add((DeptOrMemberBean) allSelections.get(i));
				}
				DebugLog.log("onSuccess",activity.deptMembers2.size()+"");
				activity.adapter2.notifyDataSetChanged();
				activity.updateSelectAll2Text();
			}
			break;
		}
	}
}
