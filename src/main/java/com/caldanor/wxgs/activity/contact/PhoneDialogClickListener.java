/*
 * Dialog button handler that dismisses its AlertDialog and then either shows a toast for a null or
 * empty number or hands the number to Utils.skipToDIAL with the adapter's context.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

	class PhoneDialogClickListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;
		private final String phone;
		PhoneDialogClickListener(ContactListAdapter adapter, AlertDialog dialog, String phone) {
			this.adapter = adapter;
			this.dialog = dialog;
			this.phone = phone;
		}
		@Override
		public void onClick(View v) {	//在弹出框里点击拨打电话 
			// The dialog is closed before the number is checked, so it never stays open after a
			// tap.
			dialog.dismiss();
			if(TextUtils.isEmpty(phone)){
				ShowUtils.showToast("该人员无法使用该功能!");
			}else{
				Utils.skipToDIAL(adapter.context, phone);
			}
		}
	}
