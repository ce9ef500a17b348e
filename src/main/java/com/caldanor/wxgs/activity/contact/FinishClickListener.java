/*
 * Closes the contacts screen by finishing the activity when the attached view is clicked.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final ContactsLocalActivity activity;

	FinishClickListener(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
