package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

/**
 * Empties the query and reloads the member tab through the member button's ContactsFragmentRootDeptClickListener.
 */
class MemberSearchClearListener implements View.OnClickListener {
	
	final ContactsFragment fragment;
	
	MemberSearchClearListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.memberSearchInput.getText().clear();
		fragment.memberSearchButton.performClick();
		ShowUtils.hideSoftInput(fragment.getActivity());
	}
}
