/*
 * Dialog button handler that closes the dialog and then opens an SMS composer addressed to the
 * stored number. It uses ACTION_SENDTO with an "smsto:" URI. A null or empty number shows a toast
 * instead.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

	class SmsDialogClickListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;
		private final String phone;
		SmsDialogClickListener(ContactListAdapter adapter, AlertDialog dialog, String phone) {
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
				// For a number such as 5551234 the URI becomes "smsto:5551234"; the number is
				// appended as given.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:" + phone));
				adapter.context.startActivity(intent);
			}
		}
	}
