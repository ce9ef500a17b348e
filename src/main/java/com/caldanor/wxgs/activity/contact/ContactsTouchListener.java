/*
 * Hides the soft keyboard whenever the attached view is touched. It does so only when the window's
 * soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view holds focus.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class ContactsTouchListener implements View.OnTouchListener {
	final ContactsActivity activity;
	
	ContactsTouchListener(ContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& activity.getCurrentFocus() != null)
			activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		// Returning false leaves the touch unconsumed, so the view still scrolls and handles
		// clicks normally.
		return false;
	}
}
