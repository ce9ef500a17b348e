/*
 * Handles the delete button of the confirmation dialog that opens on a long press, and asks the
 * activity to change the status of the pressed mail.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class DeleteMailConfirmListener implements DialogInterface.OnClickListener

{
    final MailItemLongClickListener owner;
    private final MailInfoBean mailInfo;

    DeleteMailConfirmListener(MailItemLongClickListener paramMailItemLongClickListener,
                              MailInfoBean paramMailInfoBean) {
        this.owner = paramMailItemLongClickListener;
        this.mailInfo = paramMailInfoBean;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // searchKey is written to the activity before the call, so after a delete it still reads
        // "2" for any code that uses it later.
        this.owner.activity.searchKey = "2";
        ReceiveMailActivity.setMailStatus(this.owner.activity, this.mailInfo,
                this.owner.activity.searchKey);
    }
}
