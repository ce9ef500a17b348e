/*
 * Click listener tied to one XinxiManagerActivity; any click on its view finishes that activity.
 */
package com.caldanor.wxgs.activity.todo;

import android.view.View;

/**
 * Closes the info list screen.
 */
class XinxiManagerCloseListener implements View.OnClickListener {
	final XinxiManagerActivity activity;

	XinxiManagerCloseListener(XinxiManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
