/*
 * A click handler with no state beyond the activity reference, so one instance can serve any view
 * that should trigger approval.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

/**
 * Forwards the tap to the activity's submitApproval method.
 */
class CheckingDetailFirstClickListener implements View.OnClickListener {
    final CheckingDetailActivity activity;

    CheckingDetailFirstClickListener(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.submitApproval();
    }
}
