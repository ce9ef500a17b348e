/*
 * Starts the next page load when scrolling comes to rest with the last row visible. It does so
 * only while more pages exist and no load is already running.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolled to the end: loads the next page while there is one.
 */
class GroupScrollListener implements AbsListView.OnScrollListener {
    final PublicGroupsActivity activity;

    GroupScrollListener(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && activity.hasMore && !activity.loading
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // loading is set before the load begins so that a second idle event cannot start
            // another one. The loader clears it and hides the footer when it finishes.
            activity.loading = true;
            activity.footerLayout.setVisibility(View.VISIBLE);
            activity.loadPublicGroups();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
