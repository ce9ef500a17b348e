/*
 * Negative button of the delete dialog built by the long-click listener; it only closes the dialog
 * and leaves the mail list unchanged.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class MailDeleteCancelListener implements DialogInterface.OnClickListener {
	final MailListItemLongClickListener listener;

	MailDeleteCancelListener(MailListItemLongClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
