/*
 * Opens the person info screen when a contact's avatar is tapped. It passes the adapter's activity
 * and the username captured when getView bound the row.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.User;

class UserInfoClickListener implements android.view.View.OnClickListener {
	private final User user;
	final UserAdapter adapter;
	
	UserInfoClickListener(UserAdapter adapter, User user) {
		super();
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		PersonInfoActivity.start(adapter.activity, user.getUsername());
	}
}
