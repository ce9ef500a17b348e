/*
 * Negative button handler for the delete-mail dialog. It only dismisses the dialog and leaves the
 * mail list as it is.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class SendMailDeleteCancelListener implements DialogInterface.OnClickListener {
    final SendMailItemLongClickListener parentListener;

    SendMailDeleteCancelListener(SendMailItemLongClickListener l) {
        parentListener = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
