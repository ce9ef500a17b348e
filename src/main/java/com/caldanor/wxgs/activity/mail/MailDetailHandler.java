/*
 * Applies background results to MailDetailActivity's views on the handler's thread. Message code
 * 10 sets spannedContent into the content text, 11 refreshes the attachment list, and any other
 * code does nothing.
 */
package com.caldanor.wxgs.activity.mail;

import android.os.Handler;
import android.os.Message;

class MailDetailHandler extends Handler {
	final MailDetailActivity activity;

	MailDetailHandler(MailDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10:
				activity.contentText.setText(activity.spannedContent);
				break;
			case 11:
				activity.attachmentAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
