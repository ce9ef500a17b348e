/*
 * Closes CheckingDetailActivity when its view is tapped, returning to the screen that started it.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class CheckingDetailCloseListener implements View.OnClickListener {
    final CheckingDetailActivity activity;

    CheckingDetailCloseListener(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
