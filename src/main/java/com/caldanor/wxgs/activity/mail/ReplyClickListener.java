/*
 * Starts ReplyMailActivity with mailDetail, the result text in sendStatus and type "reply";
 * MailDetailDataHandler sets both values once the mail has loaded.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

class ReplyClickListener
  implements View.OnClickListener
{
  final MailDetailActivity activity;

  ReplyClickListener(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity.context, ReplyMailActivity.class);
    intent.putExtra("mailDetailBean", this.activity.mailDetail);
    intent.putExtra("result", this.activity.sendStatus);
    intent.putExtra("type", "reply");
    this.activity.startActivity(intent);
  }
}
