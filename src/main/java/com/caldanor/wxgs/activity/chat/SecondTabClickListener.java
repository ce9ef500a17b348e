/*
 * Switches the picker to its second tab. It hides all three list views and then shows only
 * listView2. It highlights the second tab indicator, shows the second breadcrumb row, search bar
 * and select-all label, and hides the first-tab ones. It mirrors FirstTabClickListener, so a
 * change to one usually belongs in both.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.R;

/**
 * Second tab click listener
 */
class SecondTabClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    SecondTabClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.listView.setVisibility(View.GONE);
        activity.listView2.setVisibility(View.GONE);
        activity.favoriteListView.setVisibility(View.GONE);

        activity.listView2.setVisibility(View.VISIBLE);
        activity.tabIconSelected1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.tabIconSelected2.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Both indicators are whitened first, so only the second one stays blue2.
        activity.tabIconSelected2.setBackgroundColor(activity.getResources().getColor(R.color.blue2));
        // Second level
        activity.scrollLayout1.setVisibility(View.GONE);
        activity.scrollLayout2.setVisibility(View.VISIBLE);
        activity.searchBarLayout1.setVisibility(View.GONE);
        activity.searchBarLayout2.setVisibility(View.VISIBLE);
        activity.selectAllTv.setVisibility(View.GONE);
        activity.selectAllTv2.setVisibility(View.VISIBLE);
    }
}
