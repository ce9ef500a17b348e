package com.caldanor.wxgs.activity.todo;

import android.view.View;

/**
 * Closes the to-do list screen.
 */
class ToDoManagerCloseListener implements View.OnClickListener {
	final ToDoManagerActivity activity;

	ToDoManagerCloseListener(ToDoManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
