/*
 * Opens ReplyMailActivity with the loaded mail, the raw result JSON from sendStatus and type
 * "replyAll"; ReplyClickListener differs only in sending "reply".
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

class ReplyAllClickListener
  implements View.OnClickListener
{
  final MailDetailActivity activity;

  ReplyAllClickListener(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity.context, ReplyMailActivity.class);
    intent.putExtra("mailDetailBean", this.activity.mailDetail);
    intent.putExtra("result", this.activity.sendStatus);
    intent.putExtra("type", "replyAll");
    this.activity.startActivity(intent);
  }
}
