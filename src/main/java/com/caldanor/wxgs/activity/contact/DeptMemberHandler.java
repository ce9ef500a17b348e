/*
 * Message handler given to groupSearchAdapter; for each message it takes the DeptOrMemberBean
 * serialized under "deptOrMemberBean" and the index carried in msg.what.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class DeptMemberHandler extends Handler {
	
	final ContactsFragment fragment;
	
	DeptMemberHandler(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		DeptOrMemberBean model = (DeptOrMemberBean)(msg.getData().getSerializable("deptOrMemberBean"));
		int index = msg.what;
	}
	
}
