/*
 * Click listener that finishes BulletinManagerActivity, returning to the screen below it in the
 * back stack.
 */
package com.caldanor.wxgs.activity.todo;

import android.view.View;

/**
 * Closes the bulletin list screen.
 */
class BulletinManagerCloseListener implements View.OnClickListener {
	final BulletinManagerActivity activity;

	BulletinManagerCloseListener(BulletinManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
