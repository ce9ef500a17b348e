/*
 * Asks for confirmation before deleting the shown mail. The positive button runs
 * DeleteConfirmListener and the negative button runs CancelDialogListener; both get this listener
 * so they can reach the activity.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener
  implements View.OnClickListener
{
  final MailDetailActivity activity;

  DeleteClickListener(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    new AlertDialog.Builder(this.activity)
      .setMessage("删除此邮件？")
      .setPositiveButton("删除邮件", new DeleteConfirmListener(this))
      .setNegativeButton("取消", new CancelDialogListener(this))
      .show();
  }
}
