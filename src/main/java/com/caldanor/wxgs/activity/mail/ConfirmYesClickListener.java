/*
 * Send button on the forwarding screen. It sets status1 to the send value and then hands off to
 * prepareAndSend.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ConfirmYesClickListener implements View.OnClickListener {
    final ForwardMailActivity activity;

    ConfirmYesClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "1" sends the mail; the draft button uses "0".
        activity.status1 = "1";
        activity.prepareAndSend();
    }
}
