/*
 * Finishes NewMailActivity on click; nothing is saved or sent first, so anything entered is
 * dropped.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class DiscardListener
  implements DialogInterface.OnClickListener
{
  final NewMailActivity activity;

  DiscardListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
