/*
 * Does nothing on click; when it is used as an AlertDialog button, the dialog closes by itself and
 * the activity stays open.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class DiscardCancelListener
  implements DialogInterface.OnClickListener
{
  final NewMailActivity activity;

  DiscardCancelListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }

}
