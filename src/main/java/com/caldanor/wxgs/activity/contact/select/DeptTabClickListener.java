/*
 * Switches the local select screen to its department tab. It shows listView, the first breadcrumb
 * scroll view, the first search bar and the first select-all label, and hides their member-tab
 * counterparts.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.R;

class DeptTabClickListener
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	DeptTabClickListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
    public void onClick(View v) {
        // All three lists are hidden before one is shown, so only listView is left visible,
        // whichever list was showing before.
        activity.listView.setVisibility(View.GONE);
        activity.listView2.setVisibility(View.GONE);
        activity.listView3.setVisibility(View.GONE);
        
        activity.listView.setVisibility(View.VISIBLE);
        // Both tab markers are reset to white, and then the first is painted blue2 as the active
        // tab.
        activity.tabSelectIcon1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.tabSelectIcon2.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.tabSelectIcon1.setBackgroundColor(activity.getResources().getColor(R.color.blue2));
        activity.scrollView1.setVisibility(View.VISIBLE);
        activity.scrollView2.setVisibility(View.GONE);
        activity.searchBar1.setVisibility(View.VISIBLE);
        activity.searchBar2.setVisibility(View.GONE);
        activity.selectAllTextView.setVisibility(View.VISIBLE);
        activity.selectAllTextView2.setVisibility(View.GONE);
        
    }
    
}
