/*
 * Finishes a CurrentUserManager.loadUsers request. On either outcome it clears the manager's
 * loading flag so a new load can start. It then forwards the result to the caller's optional
 * callback.
 */
package com.caldanor.wxgs;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.caldanor.wxgs.bean.User;

import java.util.List;

class UserLoadCallback implements EMValueCallBack {
	final CurrentUserManager manager;
	private final EMValueCallBack callback;

	UserLoadCallback(CurrentUserManager manager, EMValueCallBack callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object value) {
		List users = (List)value;
		this.onUsersLoaded(users);
	}

	@Override
	public void onError(int code, String error) {
		this.manager.loadingUsers = false;
		if(this.callback != null) {
			this.callback.onError(code, error);
		}

	}

	public void onUsersLoaded(List<User> users) {
		this.manager.loadingUsers = false;
		// Results are delivered only while the chat session is still logged in; otherwise they are
		// discarded.
		if(EMChat.getInstance().isLoggedIn() && this.callback != null) {
			this.callback.onSuccess(users);
		}

	}
}
