/*
 * Opens ForwardMailActivity with the loaded mailDetail and the raw result JSON kept in sendStatus;
 * MailDetailDataHandler sets both after a successful load.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

class ForwardClickListener
  implements View.OnClickListener
{
  final MailDetailActivity activity;

  ForwardClickListener(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity.context, ForwardMailActivity.class);
    intent.putExtra("mailDetailBean", this.activity.mailDetail);
    intent.putExtra("result", this.activity.sendStatus);
    this.activity.startActivity(intent);
  }
}
