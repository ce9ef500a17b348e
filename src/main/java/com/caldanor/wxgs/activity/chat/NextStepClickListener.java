/*
 * Routes a click to NewGroupActivity.save, passing along the clicked view.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final NewGroupActivity activity;

    NextStepClickListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save(v);
    }
}
