/*
 * Click handler on the send mail screen that opens the new mail compose screen, passing no extras.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

class SendMailNewMailListener implements View.OnClickListener {
    final SendMailActivity activity;

    SendMailNewMailListener(SendMailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, NewMailActivity.class);
        activity.startActivity(i);
    }
}
