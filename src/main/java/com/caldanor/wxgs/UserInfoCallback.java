/*
 * Receives the current user's fetched profile and hands its nick and avatar to CurrentUserManager,
 * which caches and persists them.
 */
package com.caldanor.wxgs;

import com.easemob.EMValueCallBack;
import com.caldanor.wxgs.bean.User;

class UserInfoCallback implements EMValueCallBack {
	final CurrentUserManager manager;

	UserInfoCallback(CurrentUserManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object value) {
		// The value must be a User; anything else makes this cast throw.
		User user = (User)value;
		this.onUserInfoLoaded(user);
	}

	@Override
	public void onError(int code, String error) {
	}

	public void onUserInfoLoaded(User user) {
		this.manager.updateNick(user.getNick());
		this.manager.updateAvatar(user.getAvatar());
	}
}
