/*
 * Shows and hides the receiver editing area of the forward screen as the "to" input gains or loses
 * focus. On focus it shows the add-receiver layout and puts the saved typed text back into the
 * input. On blur it hides the layout, saves the trimmed typed text into receiverText and rebuilds
 * emptyText from receiverList. These fields are shared with the "to" key listener and the "to"
 * text watcher.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ForwardMailToFocusListener implements View.OnFocusChangeListener {
	final ForwardMailActivity activity;

	ForwardMailToFocusListener(ForwardMailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.addReceiverLayout.setVisibility(View.VISIBLE);
			// The grid of chosen receivers is shown only when at least one receiver exists.
			if (activity.receiverList.size() > 0) {
				activity.receiverGridView.setVisibility(View.VISIBLE);
			} else {
				activity.receiverGridView.setVisibility(View.GONE);
			}
			activity.addReceiverEdit.setText(activity.receiverText);
		} else {
			activity.addReceiverLayout.setVisibility(View.GONE);
			activity.receiverText = activity.addReceiverEdit.getText().toString().trim();
			// Join the receivers into a comma-separated display text, using the id when there is no name
			activity.emptyText = "";
			// Example: a receiver named "A" followed by one with no name and id "x" gives "A, x".
			// An empty receiver list leaves emptyText empty.
			for (int i = 0; i < activity.receiverList.size(); i++) {
				if (i < activity.receiverList.size() - 1) {
					if (TextUtils.isEmpty(activity.receiverList.get(i).getName())) {
						activity.emptyText += activity.receiverList.get(i).getId() + ", ";
					} else {
						activity.emptyText += activity.receiverList.get(i).getName() + ", ";
					}
				} else {
					if (TextUtils.isEmpty(activity.receiverList.get(i).getName())) {
						activity.emptyText += activity.receiverList.get(i).getId();
					} else {
						activity.emptyText += activity.receiverList.get(i).getName();
					}
				}
			}
		}
	}
}
