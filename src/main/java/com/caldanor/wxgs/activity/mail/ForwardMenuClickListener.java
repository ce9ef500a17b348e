/*
 * Routes the tap to the forwarding activity's confirmExit instead of finishing the screen
 * directly.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ForwardMenuClickListener implements View.OnClickListener {
    final ForwardMailActivity activity;

    ForwardMenuClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
