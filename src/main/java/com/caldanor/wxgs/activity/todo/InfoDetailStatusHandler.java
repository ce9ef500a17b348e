/*
 * Runs when the mark-read reply arrives and never reads msg.obj. The unread counts are therefore
 * requested again whether the call succeeded or failed.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.service.DingDingService;

/**
 * Reply to marking the info read: the dialogs close and the unread counts are asked for again.
 */
class InfoDetailStatusHandler extends Handler {
	final InfoDetailActivity activity;

	InfoDetailStatusHandler(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideWaitingDialog();
		activity.hideLoading();
		DingDingService.startUnreadCountRequest();
	}
}
