/*
 * Runs on the UI thread after a failed contact deletion. It dismisses the progress dialog and
 * shows a long toast made of the prefix followed by the exception message.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;
import android.widget.Toast;

class DeleteContactFailureRunnable implements Runnable {
	final DeleteContactRunnable parent;
	private final ProgressDialog progressDialog;
	private final String messagePrefix;
	private final Exception error;
	
	DeleteContactFailureRunnable(DeleteContactRunnable parent, ProgressDialog progressDialog, String messagePrefix, Exception error) {
		super();
		this.parent = parent;
		this.progressDialog = progressDialog;
		this.messagePrefix = messagePrefix;
		this.error = error;
	}
	
	@Override
	public void run() {
		progressDialog.dismiss();
		// If getMessage returns null, string concatenation appends the text "null" to the prefix.
		Toast.makeText(parent.activity, messagePrefix + error.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
