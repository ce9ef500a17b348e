package com.caldanor.wxgs.activity.contact;

import android.widget.Toast;

import com.caldanor.wxgs.R;

/**
 * Closes the task activity's progressDialog4, then shows the send-successful toast through the
 * application context.
 */
class SendSuccessRunnable implements Runnable {

	final AddContactTask outer;

	SendSuccessRunnable(AddContactTask taskRef) {
		this.outer = taskRef;
	}

	@Override
	public void run() {
		this.outer.activity.progressDialog4.dismiss();
		String str = this.outer.activity.getResources().getString(
				R.string.send_successful);
		Toast.makeText(this.outer.activity.getApplicationContext(), str,
				Toast.LENGTH_LONG).show();
	}

}
