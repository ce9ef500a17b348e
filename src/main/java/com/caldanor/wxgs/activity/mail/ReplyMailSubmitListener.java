/*
 * Click handler whose only action is to open the reply screen's file chooser through the activity.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ReplyMailSubmitListener implements View.OnClickListener {

    final ReplyMailActivity activity;

    ReplyMailSubmitListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openFileChooser();
    }
}
