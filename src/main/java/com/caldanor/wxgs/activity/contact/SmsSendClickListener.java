/*
 * Click handler for sending a text from a dialog. It dismisses the dialog, then either shows a
 * toast for a null or empty number or starts an ACTION_SENDTO intent with an "smsto:" URI built
 * from the number.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

	/** 发送短信 */
	class SmsSendClickListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;
		private final String phone;
		SmsSendClickListener(ContactListAdapter adapter, AlertDialog dialog, String phone) {
			this.adapter = adapter;
			this.dialog = dialog;
			this.phone = phone;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (TextUtils.isEmpty(phone)) {
				ShowUtils.showToast("该人员无法使用该功能!");
			} else {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:" + phone));
				// The intent is started from the adapter's context, which must be able to launch
				// activities.
				adapter.context.startActivity(intent);
			}
		}
	}
