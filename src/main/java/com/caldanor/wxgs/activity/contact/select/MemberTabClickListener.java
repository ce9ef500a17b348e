/*
 * Switches the local select screen to its member tab. It shows listView2, the second breadcrumb
 * scroll view, the second search bar and the second select-all label, and hides the department-tab
 * ones.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.R;

class MemberTabClickListener
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	MemberTabClickListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
    public void onClick(View v) {
        // Hiding all three lists first leaves listView2 as the only visible one, whatever was
        // shown before.
        activity.listView.setVisibility(View.GONE);
        activity.listView2.setVisibility(View.GONE);
        activity.listView3.setVisibility(View.GONE);
        
        activity.listView2.setVisibility(View.VISIBLE);
        // Both markers are set to white, and then the second is painted blue2 to mark it as
        // active.
        activity.tabSelectIcon1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.tabSelectIcon2.setBackgroundColor(activity.getResources().getColor(R.color.white));
        
        activity.tabSelectIcon2.setBackgroundColor(activity.getResources().getColor(R.color.blue2));
        activity.scrollView1.setVisibility(View.GONE);
        activity.scrollView2.setVisibility(View.VISIBLE);
        activity.searchBar1.setVisibility(View.GONE);
        activity.searchBar2.setVisibility(View.VISIBLE);
        activity.selectAllTextView.setVisibility(View.GONE);
        activity.selectAllTextView2.setVisibility(View.VISIBLE);
        
    }
    
}
