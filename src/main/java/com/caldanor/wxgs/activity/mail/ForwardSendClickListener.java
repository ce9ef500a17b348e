/*
 * Routes the tap to the forwarding activity's openFilePicker and does nothing else.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ForwardSendClickListener implements View.OnClickListener {
    final ForwardMailActivity activity;

    ForwardSendClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openFilePicker();
    }
}
