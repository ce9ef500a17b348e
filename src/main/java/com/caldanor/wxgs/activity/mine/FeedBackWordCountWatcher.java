/*
 * Keeps the feedback screen's counter current by writing the text length and the activity's
 * maxLength after each edit.
 */
package com.caldanor.wxgs.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackWordCountWatcher implements TextWatcher {

	final FeedBackActivity activity;
	
	FeedBackWordCountWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.length() counts characters, whitespace included; 12 characters with maxLength 500
		// shows "12/500".
		activity.surplusLengthText
				.setText(s.length()
						+ "/"
						+ activity.maxLength);
	}

}
