package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ConfirmYesClickListener implements View.OnClickListener {
    final ForwardMailActivity activity;

    ConfirmYesClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "1" records the yes choice before ensureLoadingHelper runs.
        activity.actionFlag = "1";
        activity.ensureLoadingHelper();
    }
}
