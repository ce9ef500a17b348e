/*
 * Click handler that closes the AlertDialog passed to its constructor and does nothing else on the
 * click.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.view.View;

	class DialogCloseListener implements View.OnClickListener {
		final ContactListAdapter adapter;
		private final AlertDialog dialog;

		DialogCloseListener(ContactListAdapter adapter, AlertDialog dialog) {
			this.adapter = adapter;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
