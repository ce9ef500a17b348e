/*
 * Positive button handler for the delete-mail dialog. It asks the activity, reached through the
 * long-click listener that built the dialog, to delete the mail chosen on long press.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class SendMailDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MailInfoBean mailInfo;
    final SendMailItemLongClickListener parentListener;

    SendMailDeleteConfirmListener(SendMailItemLongClickListener l, MailInfoBean info) {
        parentListener = l;
        mailInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.activity.deleteMail(mailInfo);
    }
}
