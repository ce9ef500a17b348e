/*
 * Applies UI updates for the bulletin detail screen, chosen by message code: 10 shows the prepared
 * spanned text, 11 refreshes the attachment list, and 12 hides the waiting dialog and loads the
 * URL in msg.obj into the web view.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

class BulletinDetailHandler extends Handler {

	final BulletinDetailActivity activity;

	BulletinDetailHandler(BulletinDetailActivity bulletinDetailActivity) {
		this.activity = bulletinDetailActivity;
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
			
		case 12:
			activity.hideWaitingDialog();
			String url = (String) msg.obj;
			activity.contentWebView.loadUrl(url);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
