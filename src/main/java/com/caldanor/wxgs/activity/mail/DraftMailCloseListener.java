/*
 * Closes the draft mail list screen on click by finishing its activity.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class DraftMailCloseListener implements View.OnClickListener {

    final DraftMailActivity activity;

    DraftMailCloseListener(DraftMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
