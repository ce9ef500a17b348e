/*
 * Opens the new-mail compose screen on top of the mail list when the clicked view is tapped,
 * leaving the list open underneath.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

class ComposeClickListener implements View.OnClickListener {
    final ReceiveMailActivity activity;

    ComposeClickListener(ReceiveMailActivity paramReceiveMailActivity) {
        this.activity = paramReceiveMailActivity;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, NewMailActivity.class);
        this.activity.startActivity(localIntent);
    }
}
