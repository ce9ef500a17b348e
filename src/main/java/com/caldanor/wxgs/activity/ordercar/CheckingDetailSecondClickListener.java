/*
 * Sends a tap on its view to CheckingDetailActivity's reject step, holding no state but the
 * activity.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class CheckingDetailSecondClickListener implements View.OnClickListener {
    final CheckingDetailActivity activity;

    CheckingDetailSecondClickListener(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.reject();
    }
}
