/*
 * Keeps the local contacts screen's clear button in step with its search field. The button shows
 * while there is text and hides when the field is empty; the text is not used for filtering here.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactsLocalSearchTextWatcher implements TextWatcher {

	final ContactsLocalActivity activity;

	ContactsLocalSearchTextWatcher(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button shows only while the field has text. INVISIBLE keeps its space, so the
		// layout does not shift.
		if (s.length() > 0) {
			activity.searchClearButton.setVisibility(View.VISIBLE);
		} else {
			activity.searchClearButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only the current length matters, so the before and after callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
