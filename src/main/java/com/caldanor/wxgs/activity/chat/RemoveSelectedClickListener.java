/*
 * Removes the selected member at a fixed position from selectedMembers, and the chip at the same
 * index from footLayout. It then refreshes all three adapters and the selection display. Member i
 * and chip i must correspond, since both are removed by the same index.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

/**
 * Remove a selected member chip listener
 */
class RemoveSelectedClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;
    private final int position;

    RemoveSelectedClickListener(GroupPickLocalContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.selectedMembers.remove(position);
        activity.footLayout.removeViewAt(position);
        activity.deptAdapter.notifyDataSetChanged();
        activity.searchAdapter.notifyDataSetChanged();
        activity.favoriteAdapter.notifyDataSetChanged();
        activity.refreshSelection();
    }
}
