package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

/**
 * Sets status1 to "0" and continues through prepareAndSend, unlike the send button, which
 * uses "1".
 */
class SendDialogConfirmListener implements DialogInterface.OnClickListener {
    final ReplyMailActivity activity;

    SendDialogConfirmListener(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.status1 = "0";
        this.activity.prepareAndSend();
    }
}
