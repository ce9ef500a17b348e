/*
 * When the reload view is clicked, shows a loading toast taken from string resources and then
 * starts a contact sync through the activity.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class ReloadClickListener implements View.OnClickListener {

	final ContactsLocalActivity activity;

	ReloadClickListener(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, activity.getResources().getString(R.string.loading_deptandmember), Toast.LENGTH_SHORT).show();
		activity.syncContacts();
	}
}
