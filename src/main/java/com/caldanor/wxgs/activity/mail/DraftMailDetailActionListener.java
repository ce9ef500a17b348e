/*
 * Click handler that passes the action button press to the detail activity's confirmExit.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class DraftMailDetailActionListener implements View.OnClickListener {

    final DraftMailDetailActivity activity;

    DraftMailDetailActionListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
