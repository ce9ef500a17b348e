/*
 * Forwards each click to the activity's confirmDiscard, so this view never finishes the activity
 * itself.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final NewMailActivity activity;

  BackClickListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.confirmDiscard();
  }
}
