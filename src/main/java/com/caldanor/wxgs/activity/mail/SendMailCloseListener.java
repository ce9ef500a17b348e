/*
 * Click handler that closes the send mail screen by finishing its activity.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class SendMailCloseListener implements View.OnClickListener {
    final SendMailActivity activity;

    SendMailCloseListener(SendMailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
