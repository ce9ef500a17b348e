/*
 * Empties the department search field, clicks deptSearchButton so CurrentUserLocateListener
 * reloads the user's department into the list, then hides the soft keyboard.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class DeptSearchClearListener implements View.OnClickListener {

	final ContactsFragment fragment;

	DeptSearchClearListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deptSearchInput.getText().clear();
		fragment.deptSearchButton.performClick();
		ShowUtils.hideSoftInput(this.fragment.getActivity());
	}

}
