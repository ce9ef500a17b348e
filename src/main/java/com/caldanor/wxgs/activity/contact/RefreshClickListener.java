/*
 * Shows a loading toast and asks ContactService for a contact update when the update label is
 * tapped.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class RefreshClickListener implements View.OnClickListener{
	
	final ContactsFragment fragment;
	
	RefreshClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(fragment.getActivity(), fragment.getResources()
				.getString(R.string.loading_deptandmember), Toast.LENGTH_SHORT).show();
		//更新通讯录
		fragment.requestContactUpdate();
		// These notifies only redraw the lists as they are now, since requestContactUpdate does
		// not wait for the service.
		fragment.deptAdapter.notifyDataSetChanged();
		fragment.memberAdapter.notifyDataSetChanged();
	}
}
