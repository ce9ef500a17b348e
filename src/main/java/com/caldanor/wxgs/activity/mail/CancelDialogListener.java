/*
 * Closes the dialog on click and does nothing else, so this button makes no change to the
 * activity's state.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final DeleteClickListener listener;

  CancelDialogListener(DeleteClickListener listener)
  {
    this.listener = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
