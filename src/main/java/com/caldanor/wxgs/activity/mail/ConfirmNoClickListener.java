package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class ConfirmNoClickListener implements DialogInterface.OnClickListener {
    final ForwardMailActivity activity;

    ConfirmNoClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "0" records the no choice, versus "1" for yes, before ensureLoadingHelper runs.
        activity.actionFlag = "0";
        activity.ensureLoadingHelper();
    }
}
