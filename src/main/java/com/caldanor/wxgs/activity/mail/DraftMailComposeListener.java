/*
 * Opens the new-mail screen from the draft list on click, by starting NewMailActivity with an
 * explicit intent that carries no extras.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

class DraftMailComposeListener implements View.OnClickListener {

    final DraftMailActivity activity;

    DraftMailComposeListener(DraftMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewMailActivity.class);
        activity.startActivity(intent);
    }
}
