/*
 * Shows and hides the cc editing area of the forward screen as the cc input gains or loses focus.
 * On focus it shows the add-cc layout and puts the saved typed text back into the input. On blur
 * it hides the layout, saves the trimmed typed text into ccText and rebuilds placeholderText from
 * ccList. ccList, ccText and placeholderText are shared with the cc key listener and the cc text
 * watcher.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ForwardMailCcFocusListener implements View.OnFocusChangeListener {
	final ForwardMailActivity activity;

	ForwardMailCcFocusListener(ForwardMailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.addCcLayout.setVisibility(View.VISIBLE);
			// The grid of chosen cc receivers is shown only when at least one receiver exists.
			if (activity.ccList.size() > 0) {
				activity.ccGridView.setVisibility(View.VISIBLE);
			} else {
				activity.ccGridView.setVisibility(View.GONE);
			}
			activity.ccEdit.setText(activity.ccText);
		} else {
			activity.addCcLayout.setVisibility(View.GONE);
			activity.ccText = activity.ccEdit.getText().toString().trim();
			// Join the cc receivers into a comma-separated display text, using the id when there is no name
			activity.placeholderText = "";
			// Example: a receiver named "A" followed by one with no name and id "x" gives "A, x".
			// An empty list leaves placeholderText empty.
			for (int i = 0; i < activity.ccList.size(); i++) {
				if (i < activity.ccList.size() - 1) {
					if (TextUtils.isEmpty(activity.ccList.get(i).getName())) {
						activity.placeholderText += activity.ccList.get(i).getId() + ", ";
					} else {
						activity.placeholderText += activity.ccList.get(i).getName() + ", ";
					}
				} else {
					if (TextUtils.isEmpty(activity.ccList.get(i).getName())) {
						activity.placeholderText += activity.ccList.get(i).getId();
					} else {
						activity.placeholderText += activity.ccList.get(i).getName();
					}
				}
			}
		}
	}
}
