/*
 * Closes the reply screen when its dialog button is clicked, so whatever was typed is dropped.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class DiscardDialogListener implements DialogInterface.OnClickListener {
    final ReplyMailActivity activity;

    DiscardDialogListener(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.finish();
    }
}
