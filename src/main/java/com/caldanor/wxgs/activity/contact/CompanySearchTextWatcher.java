/*
 * Keeps the company screen's results and clear button in step with the query text. Only
 * onTextChanged acts: it hands the whole current text to the adapter's filter and sets the clear
 * button's visibility from the text length.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

	/** 查询部门过滤 */
	class CompanySearchTextWatcher implements TextWatcher {
		final CompanyActivity activity;

		CompanySearchTextWatcher(CompanyActivity activity) {
			this.activity = activity;
		}

		/**
		 * The before and after callbacks are unused; every change is handled in onTextChanged.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Filters on every text change, and an empty query is passed as well.
			activity.adapter.getFilter().filter(s);
			if (s.length() > 0) {
				activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's layout space, so the input does not shift.
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
