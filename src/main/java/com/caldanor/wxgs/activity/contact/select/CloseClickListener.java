/*
 * Finishes the list-select activity whenever the attached view is tapped, with no other work.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

class CloseClickListener
			implements View.OnClickListener {
	final ContactsSelectListActivity activity;
	
	CloseClickListener(ContactsSelectListActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
        activity.finish();
    }
}
