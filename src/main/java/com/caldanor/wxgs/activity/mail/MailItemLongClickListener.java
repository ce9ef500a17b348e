/*
 * Handles a long press on a mail by saving its list index and showing a delete confirmation
 * dialog. The delete button hands the bean to DeleteMailConfirmListener, and the cancel button
 * only dismisses the dialog.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class MailItemLongClickListener implements AdapterView.OnItemLongClickListener

{
    final ReceiveMailActivity activity;

    MailItemLongClickListener(ReceiveMailActivity paramReceiveMailActivity) {
        this.activity = paramReceiveMailActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView,
                                   View paramView, int paramInt, long paramLong) {
        MailInfoBean localMailInfoBean = (MailInfoBean) paramAdapterView
                .getItemAtPosition(paramInt);
        // The list position is one past the index in mailList, so position 3 is stored as 2.
        this.activity.selectedPosition = (paramInt - 1);
        DialogInterface.OnClickListener localDeleteMailConfirmListener = new DeleteMailConfirmListener(
                this, localMailInfoBean);
        new AlertDialog.Builder(this.activity).setMessage("删除此邮件？")
                .setPositiveButton("删除邮件", localDeleteMailConfirmListener)
                .setNegativeButton("取消", new DialogDismissListener(this)).show();
        // Returning true consumes the long press, so the normal item click does not also open the
        // mail.
        return true;
    }
}
