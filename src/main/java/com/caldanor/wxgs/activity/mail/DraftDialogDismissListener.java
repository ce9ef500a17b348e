/*
 * Dialog click listener that closes the dialog on any button; the which argument is ignored, so
 * every button behaves the same.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog; the held reference goes unread.
 */
class DraftDialogDismissListener implements DialogInterface.OnClickListener {

    final DraftMailItemLongClickListener activity;

    DraftDialogDismissListener(DraftMailItemLongClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
