/*
 * Switches the picker to its first tab. It hides all three list views and then shows only
 * listView. It highlights the first tab indicator, shows the first breadcrumb row, search bar and
 * select-all label, and hides their second-tab counterparts. SecondTabClickListener mirrors this
 * step for step, so a change to one usually belongs in both.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.R;

/**
 * First tab click listener
 */
class FirstTabClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    FirstTabClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.listView.setVisibility(View.GONE);
        activity.listView2.setVisibility(View.GONE);
        activity.favoriteListView.setVisibility(View.GONE);

        activity.listView.setVisibility(View.VISIBLE);
        activity.tabIconSelected1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.tabIconSelected2.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Both indicators are reset to white first, so only the first one ends up blue2.
        activity.tabIconSelected1.setBackgroundColor(activity.getResources().getColor(R.color.blue2));
        // First level
        activity.scrollLayout1.setVisibility(View.VISIBLE);
        activity.scrollLayout2.setVisibility(View.GONE);
        activity.searchBarLayout1.setVisibility(View.VISIBLE);
        activity.searchBarLayout2.setVisibility(View.GONE);
        activity.selectAllTv.setVisibility(View.VISIBLE);
        activity.selectAllTv2.setVisibility(View.GONE);
    }
}
