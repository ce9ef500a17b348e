package com.caldanor.wxgs.activity.mail;

import android.view.View;

/**
 * Sets status1 to "1" before prepareAndSend. The dialog's confirm button uses "0".
 */
class SendActionClickListener implements View.OnClickListener {
    final ReplyMailActivity activity;

    SendActionClickListener(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.status1 = "1";
        this.activity.prepareAndSend();
    }
}
