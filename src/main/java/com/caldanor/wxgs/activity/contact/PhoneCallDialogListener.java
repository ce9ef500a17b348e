/*
 * Click handler for a dialog button that closes the dialog and opens the dialer with the stored
 * phone number through Utils.skipToDIAL. It shows a toast instead when the number is null or
 * empty.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

	class PhoneCallDialogListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;
		private final String phone;
		PhoneCallDialogListener(ContactListAdapter adapter, AlertDialog dialog, String phone) {
			this.adapter = adapter;
			this.dialog = dialog;
			this.phone = phone;
		}
		@Override
		public void onClick(View v) {
			// Dismissing first closes the dialog on both branches, including the empty-number
			// toast.
			dialog.dismiss();
			if(TextUtils.isEmpty(phone)){
				ShowUtils.showToast("该人员无法使用该功能!");
			}else{
				Utils.skipToDIAL(adapter.context, phone);
			}
		}
	}
