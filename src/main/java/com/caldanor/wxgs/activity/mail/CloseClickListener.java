/*
 * Ends the mail-list screen when the clicked view is tapped, which returns the user to the
 * previous screen.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ReceiveMailActivity activity;

    CloseClickListener(ReceiveMailActivity paramReceiveMailActivity) {
        this.activity = paramReceiveMailActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
