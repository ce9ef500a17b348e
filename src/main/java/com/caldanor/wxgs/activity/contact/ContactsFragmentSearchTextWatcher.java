/*
 * Watches the contacts fragment's department search field and, on each text change, shows
 * deptClearButton while the field has text and hides it when the field becomes empty.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Only toggles the department clear button; it does no filtering.
 */
class ContactsFragmentSearchTextWatcher implements TextWatcher {
	final ContactsFragment outer;
	ContactsFragmentSearchTextWatcher(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// INVISIBLE instead of GONE keeps the button's space, so the layout does not shift.
			outer.deptClearButton.setVisibility(View.VISIBLE);
		} else {
			// Reached when the last character is removed or the field is cleared.
			outer.deptClearButton.setVisibility(View.INVISIBLE);
		}
	}
}
