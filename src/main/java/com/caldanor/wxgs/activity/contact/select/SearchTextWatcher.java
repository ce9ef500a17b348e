/*
 * Filters the flat member list as the search text changes and switches which list is visible. Any
 * text shows the filtered listView and the clear button; empty text shows the expandable
 * department tree instead.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
			implements TextWatcher {
		final ContactsSelectListActivity activity;
		
		SearchTextWatcher(ContactsSelectListActivity act) {
				this.activity = act;
	  }
	  
		public void afterTextChanged(Editable editable) {
	  }
	
	  public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
	  }
	
	  public void onTextChanged(CharSequence query, int start, int before, int count) {
            // Filter.filter runs in the background, so the adapter's results can arrive after the
            // visibility switch below.
            activity.memberAdapter.getFilter().filter(query);
            if(query.length() > 0) {
            	activity.clearButton.setVisibility(View.VISIBLE);
            	activity.listView.setVisibility(View.VISIBLE);
            	activity.expandableList.setVisibility(View.GONE);
            } else {
            	activity.clearButton.setVisibility(View.INVISIBLE);
            	activity.listView.setVisibility(View.GONE);
            	activity.expandableList.setVisibility(View.VISIBLE);
            	activity.deptAdapter.notifyDataSetChanged();
            }
	  }
    }
