/*
 * Click handler that only dismisses the AlertDialog it was given at construction; no other action
 * follows the click.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.view.View;

	class DialogCancelListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;
		DialogCancelListener(ContactListAdapter adapter, AlertDialog dialog) {
			this.adapter = adapter;
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();// 取消弹出框
		}
	}
