package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

/**
 * Does nothing itself. The dialog closes on its own when the button is pressed.
 */
class CancelSendDialogListener implements DialogInterface.OnClickListener {
    final ReplyMailActivity activity;

    CancelSendDialogListener(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
