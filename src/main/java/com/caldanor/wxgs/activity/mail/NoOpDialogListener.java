/*
 * Dialog button handler whose onClick does nothing, so a press only has whatever effect the dialog
 * itself gives it.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final DraftMailDetailActivity activity;

    NoOpDialogListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
