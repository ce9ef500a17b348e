/*
 * Applies UI updates to InfoDetailActivity chosen by msg.what; codes other than 10, 11 and 12 are
 * ignored.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

/**
 * UI messages for InfoDetailActivity: 10 shows the spanned text, 11 refreshes the attachments,
 * 12 hides the waiting dialog and loads msg.obj as a URL.
 */
class InfoDetailMessageHandler extends Handler {
	final InfoDetailActivity activity;

	InfoDetailMessageHandler(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// spannedContent must be set before message 10 is sent.
			activity.contentView.setText(activity.spannedContent);
			break;
		case 11:
			activity.attachmentAdapter.notifyDataSetChanged();
			break;
		case 12:
			activity.hideWaitingDialog();
			// obj must be a String URL; any other type throws ClassCastException here.
			activity.webView.loadUrl((String) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
