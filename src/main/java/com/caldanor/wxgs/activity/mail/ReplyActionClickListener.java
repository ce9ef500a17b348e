/*
 * Sends a tap on the reply screen's action view to the activity's handleBackPressed.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ReplyActionClickListener implements View.OnClickListener {
    final ReplyMailActivity activity;

    ReplyActionClickListener(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.handleBackPressed();
    }
}
