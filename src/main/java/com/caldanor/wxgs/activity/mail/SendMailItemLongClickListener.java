/*
 * Long-press handler for the send mail list. It stores which index to remove, then shows a confirm
 * dialog whose buttons either delete the pressed mail or dismiss the dialog.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class SendMailItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SendMailActivity activity;

    SendMailItemLongClickListener(SendMailActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        MailInfoBean mailInfo = (MailInfoBean) parent.getItemAtPosition(position);
        // The index is stored as position minus one, and the delete handler later removes that
        // index from mailList. A press at position 1 stores 0.
        activity.loadedCount = position - 1;
        new AlertDialog.Builder(activity)
                .setMessage("删除此邮件？")
                .setPositiveButton("删除邮件", new SendMailDeleteConfirmListener(this, mailInfo))
                .setNegativeButton("取消", new SendMailDeleteCancelListener(this)).show();
        // Returning true consumes the long press.
        return true;
    }
}
