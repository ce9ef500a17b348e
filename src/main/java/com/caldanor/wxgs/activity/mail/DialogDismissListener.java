/*
 * Dismisses the delete confirmation dialog when its cancel button is pressed, without changing the
 * mail.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class DialogDismissListener

        implements DialogInterface.OnClickListener

{
    final MailItemLongClickListener owner;

    DialogDismissListener(MailItemLongClickListener paramMailItemLongClickListener) {
        this.owner = paramMailItemLongClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
