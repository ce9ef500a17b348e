/*
 * Click handler that opens PersonInfoActivity with the entry's id, but only for entries typed
 * "member". Department entries ignore the click. getType() must not be null, since equals is
 * called on it.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

	class PersonInfoClickListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final DeptOrMemberBean bean;
		PersonInfoClickListener(ContactListAdapter adapter, DeptOrMemberBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {//查看人员详情
			if(bean.getType().equals("member")){ //只有type=="member"才可以查看详情
				String id = bean.getId();
				PersonInfoActivity.start(adapter.context, id);
			}
		}
	}
