/*
 * Dialog button handler that finishes the detail activity, closing the screen whatever the button
 * index.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final DraftMailDetailActivity activity;

    FinishDialogListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
