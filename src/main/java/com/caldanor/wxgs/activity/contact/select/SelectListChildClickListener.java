/*
 * Child-click hook for the select list that does nothing and always returns false, leaving the
 * click unconsumed so the expandable list's default handling still runs.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.ExpandableListView;

class SelectListChildClickListener 
            implements ExpandableListView.OnChildClickListener {
        
        SelectListChildClickListener(ContactsSelectListActivity act) {
				this.activity = act;
	    }
	    
	    final ContactsSelectListActivity activity;
        
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
        
    }
