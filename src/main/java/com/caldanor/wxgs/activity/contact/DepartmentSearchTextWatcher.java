/*
 * Filters the department adapter on every edit of the search text and shows the clear button only
 * while the text is non-empty.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DepartmentSearchTextWatcher implements TextWatcher {
	final DepartmentActivity outer;
	DepartmentSearchTextWatcher(DepartmentActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		outer.adapter.getFilter().filter(s);
		if (s.length() > 0) {
			outer.clearButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's layout space, so the row doesn't
			// shift.
			outer.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void afterTextChanged(Editable s) {}
}
