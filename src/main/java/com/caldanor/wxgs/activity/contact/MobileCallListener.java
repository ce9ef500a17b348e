/*
 * Click handler that checks the bound entry has a mobile number. A null or empty number shows a
 * toast; otherwise the entry goes to the adapter's sendMessage.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

	class MobileCallListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final DeptOrMemberBean bean;
		MobileCallListener(ContactListAdapter adapter, DeptOrMemberBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			if(TextUtils.isEmpty(bean.getMobile())){
				Toast.makeText(adapter.context, "该人员无法使用该功能!",Toast.LENGTH_SHORT).show();
			}else{
				adapter.sendMessage(bean);
			}
		}
	}
