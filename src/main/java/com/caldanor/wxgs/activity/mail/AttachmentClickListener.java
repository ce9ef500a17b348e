/*
 * Forwards each click to the activity's openFilePicker and keeps no state beyond the activity
 * reference.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class AttachmentClickListener
  implements View.OnClickListener
{
  final NewMailActivity activity;

  AttachmentClickListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.openFilePicker();
  }
}
