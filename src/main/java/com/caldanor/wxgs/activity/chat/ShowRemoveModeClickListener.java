/*
 * Turns on removeMode for the group members adapter and redraws it. RemoveMemberClickListener and
 * ChatRemoveMemberClickListener act on clicks only while this flag is set.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

class ShowRemoveModeClickListener implements View.OnClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    private final String userName;

    ShowRemoveModeClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String userName) {
        this.adapter = adapter;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        com.easemob.util.e.a("GroupDetailsActivity", userName);
        adapter.removeMode = true;
        // The redraw lets each cell be rebuilt under the new removeMode value.
        adapter.notifyDataSetChanged();
    }
}
