/*
 * Reports a failed add-buddy request: dismisses the activity's progress dialog, then shows a long
 * toast of the Request_add_buddy_failure string with the exception's message appended directly,
 * with no separator.
 */
package com.caldanor.wxgs.activity.contact;

import android.widget.Toast;

import com.caldanor.wxgs.R;

class AddBuddyFailureRunnable implements Runnable {
	final AddContactTask outer;
	private final Exception error;

	AddBuddyFailureRunnable(AddContactTask addContactTask, Exception e) {
		this.outer = addContactTask;
		this.error = e;
	}

	@Override
	public void run() {
		outer.activity.progressDialog4.dismiss();
		String str1 = outer.activity.getResources().getString(
				R.string.Request_add_buddy_failure);
		Toast.makeText(outer.activity.getApplicationContext(),
				new StringBuilder(String.valueOf(str1)).append(error.getMessage()).toString(),
				Toast.LENGTH_LONG).show();
	}
}
