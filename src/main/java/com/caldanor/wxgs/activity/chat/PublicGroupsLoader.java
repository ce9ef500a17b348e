/*
 * Fetches one page of public groups from the server, starting at pageCursor, off the UI thread,
 * and applies the result on the UI thread. The first page creates the GroupAdapter over
 * activity.groups. Later pages append to the same list and notify the adapter. Both outcomes clear
 * loading and hide the footer, which is what GroupScrollListener checks before asking for more.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMCursorResult;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;

/**
 * Loads the next page of public groups from pageCursor and appends it to the list.
 */
class PublicGroupsLoader implements Runnable {
    final PublicGroupsActivity activity;

    PublicGroupsLoader(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final EMCursorResult<EMGroupInfo> result = EMGroupManager.getInstance().getPublicGroupsFromServer(activity.pageSize, activity.pageCursor);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.groups.addAll(result.getData());
                    if (activity.adapter == null) {
                        activity.adapter = activity.new GroupAdapter(activity, 1, activity.groups);
                        activity.groupListView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    // A null cursor from the server marks the last page, and clearing hasMore
                    // stops any further loads.
                    activity.pageCursor = result.getCursor();
                    activity.hasMore = result.getCursor() != null;
                    activity.loading = false;
                    activity.footerLayout.setVisibility(View.GONE);
                }
            });
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // On failure, pageCursor and hasMore stay unchanged, so a later scroll to the
                    // end requests the same page again.
                    activity.loading = false;
                    activity.footerLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
