/*
 * Click handler that wraps the bound entry in a Bundle under the key "deptOrMemberBean" and posts
 * it as a Message to the adapter's handler.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

	class SendMessageClickListener implements View.OnClickListener{
		final ContactListAdapter adapter;
		private final DeptOrMemberBean bean;
		SendMessageClickListener(ContactListAdapter adapter, DeptOrMemberBean bean){
			this.adapter = adapter;
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putSerializable("deptOrMemberBean", bean);
			msg.setData(b);
			// The receiving handler must match what 111 and read the bean back from that same key.
			msg.what = 111;
			adapter.handler.sendMessage(msg);
		}
	}
