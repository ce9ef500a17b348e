/*
 * Switches the mail screen between three boxes by the id of the clicked button. It sets boxType to
 * "1", "2" or "3" and gives it to the adapter. It then records the box name and calls
 * MailActivity.accessSwitchBox with that name.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

import com.caldanor.wxgs.R;

class MailBoxClickListener implements View.OnClickListener {
	final MailActivity activity;

	MailBoxClickListener(MailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click from any other view id changes nothing.
		switch (v.getId()) {
			case R.id.receive_box:
				activity.boxType = "1";
				activity.mailAdapter.setType(activity.boxType);
				activity.boxName = "收件箱";
				MailActivity.accessSwitchBox(activity, activity.boxName);
				break;
			case R.id.sended_box:
				activity.boxType = "2";
				activity.mailAdapter.setType(activity.boxType);
				activity.boxName = "已发送";
				MailActivity.accessSwitchBox(activity, activity.boxName);
				break;
			case R.id.draft_box:
				activity.boxType = "3";
				activity.mailAdapter.setType(activity.boxType);
				activity.boxName = "草稿箱";
				MailActivity.accessSwitchBox(activity, activity.boxName);
				break;
		}
	}
}
