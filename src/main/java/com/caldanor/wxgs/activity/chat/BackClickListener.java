/*
 * Finishes the given PublicGroupsSeachActivity when its back view is clicked.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PublicGroupsSeachActivity activity;

    BackClickListener(PublicGroupsSeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
