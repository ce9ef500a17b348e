/*
 * Dialog button that closes the forwarding screen by finishing the activity. It saves and sends
 * nothing itself.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final ForwardMailActivity activity;

    ExitClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
