/*
 * Click listener that finishes InfoDetailActivity and leaves the detail screen.
 */
package com.caldanor.wxgs.activity.todo;

import android.view.View;

/**
 * Closes the info detail screen.
 */
class InfoDetailCloseListener implements View.OnClickListener {
	final InfoDetailActivity activity;

	InfoDetailCloseListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
