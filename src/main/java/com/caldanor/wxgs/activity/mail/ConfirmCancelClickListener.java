/*
 * Dialog button that leaves the forwarding screen open. The click only lets the dialog close, so
 * the activity and its content stay as they are.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

/**
 * No-op dialog click listener.
 */
class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
    final ForwardMailActivity activity;

    ConfirmCancelClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action needed.
    }
}
