/*
 * Closes MailDetailActivity on click; unlike DeleteResultHandler, it sets no result first.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class MailDetailBackListener
  implements View.OnClickListener
{
  final MailDetailActivity activity;

  MailDetailBackListener(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
