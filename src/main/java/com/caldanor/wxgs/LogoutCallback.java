/*
 * Wraps a caller's logout callback so that, on success, the application's user maps, conversation
 * state and database are torn down before the caller hears of it; errors and progress pass
 * straight through.
 */
package com.caldanor.wxgs;

import com.easemob.EMCallBack;

import java.util.Map;

class LogoutCallback implements EMCallBack {
	final ChatApplication helper;
	private final EMCallBack callback;

	LogoutCallback(ChatApplication helper, EMCallBack callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		this.helper.setUserMap((Map)null);
		this.helper.setRobotUserMap((Map)null);
		this.helper.getConversationHelper().reset();
		this.helper.getChatHelperImpl().closeDb();
		// The caller callback is optional; when it is null, nothing is forwarded.
		if(this.callback != null) {
			this.callback.onSuccess();
		}

	}

	@Override
	public void onError(int code, String error) {
		if(this.callback != null) {
			this.callback.onError(code, error);
		}

	}

	@Override
	public void onProgress(int progress, String status) {
		if(this.callback != null) {
			this.callback.onProgress(progress, status);
		}

	}
}
