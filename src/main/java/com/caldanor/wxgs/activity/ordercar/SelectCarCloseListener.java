/*
 * Closes SelectCarActivity on a tap; this listener sets no result of its own.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class SelectCarCloseListener implements View.OnClickListener {
    final SelectCarActivity activity;

    SelectCarCloseListener(SelectCarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
