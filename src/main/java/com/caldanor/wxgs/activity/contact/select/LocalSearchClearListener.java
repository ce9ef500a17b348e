/*
 * Empties the second search box, reruns the data search with the empty text through performClick,
 * and then hides the soft keyboard.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class LocalSearchClearListener
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	LocalSearchClearListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
        activity.queryEdit2.getText().clear();
        activity.searchDataButton.performClick();
        ShowUtils.hideSoftInput(activity);
    }
    
}
