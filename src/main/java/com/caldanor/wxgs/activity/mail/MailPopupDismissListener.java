/*
 * Clears MailActivity's popupShowing flag whenever the popup window is dismissed, however it was
 * closed.
 */
package com.caldanor.wxgs.activity.mail;

import android.widget.PopupWindow;

class MailPopupDismissListener implements PopupWindow.OnDismissListener {
	final MailActivity activity;

	MailPopupDismissListener(MailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupShowing = false;
	}
}
