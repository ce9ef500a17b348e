/*
 * Dialog button on the forwarding screen that saves rather than sends. status1 is set first, so
 * prepareAndSend runs with the draft value.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class ConfirmNoClickListener implements DialogInterface.OnClickListener {
    final ForwardMailActivity activity;

    ConfirmNoClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "0" saves a draft, versus "1" for send, before prepareAndSend runs.
        activity.status1 = "0";
        activity.prepareAndSend();
    }
}
