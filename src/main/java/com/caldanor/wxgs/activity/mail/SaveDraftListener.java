/*
 * Sets status1 to "0" and then runs validateAndSend. SendClickListener takes the same path with
 * "1", so status1 must be set before the call.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class SaveDraftListener
  implements DialogInterface.OnClickListener
{
  final NewMailActivity activity;

  SaveDraftListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.status1 = "0";

    this.activity.validateAndSend();
  }
}
