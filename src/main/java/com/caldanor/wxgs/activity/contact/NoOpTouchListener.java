/*
 * Touch listener that returns false, so it never consumes an event and the view's normal touch
 * handling still runs.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
	final ContactsFragment outer;
	NoOpTouchListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
