/*
 * Empties the search box, restores the full list by clicking the search-all button, and hides the
 * soft keyboard.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class SearchClearClickListener implements View.OnClickListener {

	final ContactsLocalActivity activity;

	SearchClearClickListener(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.getText().clear();
		activity.searchAllButton.performClick();
		ShowUtils.hideSoftInput(activity);
	}
}
