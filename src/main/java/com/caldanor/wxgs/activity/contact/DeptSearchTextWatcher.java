/*
 * Attached by ContactsFragment to the member tab's search field. While the field holds any text,
 * memberClearButton is visible; once the field is empty, the button is made INVISIBLE and keeps
 * its layout space. The other two callbacks do nothing.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DeptSearchTextWatcher implements TextWatcher {

	final ContactsFragment fragment;

	DeptSearchTextWatcher(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			fragment.memberClearButton.setVisibility(View.VISIBLE);
		} else {
			fragment.memberClearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
