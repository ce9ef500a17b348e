/*
 * Shows a loading toast and then starts a reload of departments and members on the local select
 * screen.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class LoadDeptMembersListener 
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	LoadDeptMembersListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
		Toast.makeText(activity, activity.getResources().getString(R.string.loading_deptandmember), Toast.LENGTH_SHORT).show();
		activity.loadContacts();
    }
    
}
