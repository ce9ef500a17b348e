/*
 * Positive button of the delete-mail dialog. It sets the activity's status1 and status2 pair by
 * the current box, then asks MailActivity.accessSetMailStatus to update the chosen mail.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class MailDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MailListItemLongClickListener listener;
	private final MailInfoBean bean;

	MailDeleteConfirmListener(MailListItemLongClickListener listener,
			MailInfoBean bean) {
		super();
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Box "1" writes status2 "2" with status1 empty. Boxes "2" and "3" write status1 "2" with
		// status2 empty. Any other boxType leaves both values as they were.
		if (listener.activity.boxType.equals("1")) {
			listener.activity.status1 = "";
			listener.activity.status2 = "2";
		} else if (listener.activity.boxType.equals("2")) {
			listener.activity.status1 = "2";
			listener.activity.status2 = "";
		} else if (listener.activity.boxType.equals("3")) {
			listener.activity.status1 = "2";
			listener.activity.status2 = "";
		}
		MailActivity.accessSetMailStatus(listener.activity, bean);
	}

}
