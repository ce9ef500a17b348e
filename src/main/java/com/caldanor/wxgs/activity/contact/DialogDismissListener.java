/*
 * Click handler whose only effect is dismissing the AlertDialog supplied when it was built.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.view.View;

	class DialogDismissListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;
		DialogDismissListener(ContactListAdapter adapter, AlertDialog dialog) {
			this.adapter = adapter;
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {	// 取消弹出框
			dialog.dismiss();
		}
	}
