/*
 * Click handler on the detail screen that calls the activity's openFileChooser and does nothing
 * else.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class DraftMailSubmitListener implements View.OnClickListener {

    final DraftMailDetailActivity activity;

    DraftMailSubmitListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFileChooser();
    }
}
