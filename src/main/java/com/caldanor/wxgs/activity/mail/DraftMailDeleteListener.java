/*
 * Dialog button handler that deletes one draft mail: it passes the mail captured at construction
 * to deleteMail on the activity held by the draft long-click listener.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class DraftMailDeleteListener implements DialogInterface.OnClickListener {
    private final MailInfoBean mailInfo;
    final DraftMailItemLongClickListener draftListener;

    DraftMailDeleteListener(DraftMailItemLongClickListener l, MailInfoBean info) {
        draftListener = l;
        mailInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        draftListener.activity.deleteMail(mailInfo);
    }
}
