/*
 * On confirmation, sets the activity's receiveStatus to "2" and passes it with mailDetail to
 * MailDetailActivity.accessSetMailStatus, reaching the activity through the enclosing
 * DeleteClickListener.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteClickListener listener;

  DeleteConfirmListener(DeleteClickListener listener)
  {
    this.listener = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.receiveStatus = "2";
    MailDetailActivity.accessSetMailStatus(this.listener.activity, this.listener.activity.mailDetail, this.listener.activity.receiveStatus); }

}
