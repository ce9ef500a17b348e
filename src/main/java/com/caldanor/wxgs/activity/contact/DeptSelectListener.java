/*
 * Click handler bound to one contact entry that hands that entry to the adapter's sendSms method.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

	class DeptSelectListener implements View.OnClickListener{
		final ContactListAdapter adapter;
		private final DeptOrMemberBean bean;
		DeptSelectListener(ContactListAdapter adapter, DeptOrMemberBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			adapter.sendSms(bean);
		}
	}
