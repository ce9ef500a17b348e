/*
 * Click handler for the sign list's left title image; a click simply finishes the list activity.
 */
package com.caldanor.wxgs.activity.sign;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SigninListActivity activity;

	FinishClickListener(SigninListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
