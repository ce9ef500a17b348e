/*
 * Empties the list screen's search box and hides the soft keyboard; this method does not refilter
 * the list itself.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class SearchClearListener
			implements View.OnClickListener {
	
	final ContactsSelectListActivity activity;
	
	SearchClearListener(ContactsSelectListActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
        activity.queryEdit.getText().clear();
        ShowUtils.hideSoftInput(activity);
        
    }
    
}
