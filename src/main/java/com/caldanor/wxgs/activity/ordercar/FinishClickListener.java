/*
 * Click listener that closes the AddCarOrderActivity it was given, whichever view was clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final AddCarOrderActivity activity;

	FinishClickListener(AddCarOrderActivity addCarOrderActivity) {
		super();
		activity = addCarOrderActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
