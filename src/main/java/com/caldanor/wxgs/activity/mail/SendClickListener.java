/*
 * Sets status1 to "1" and then runs validateAndSend, the same path SaveDraftListener takes with
 * "0".
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class SendClickListener
  implements View.OnClickListener
{
  final NewMailActivity activity;

  SendClickListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.status1 = "1";

    this.activity.validateAndSend();
  }
}
