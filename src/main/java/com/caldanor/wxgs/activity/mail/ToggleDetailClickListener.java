/*
 * Flips the header views on each click, using the activity's loaded flag to track state. When the
 * flag is false, it hides the receive, Cc and attachmentLayout rows and shows senderNameText. When
 * the flag is true, it reverses that.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ToggleDetailClickListener
  implements View.OnClickListener
{
  final MailDetailActivity activity;

  ToggleDetailClickListener(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (!this.activity.loaded) {
      this.activity.hideText.setText("展开详情");
      this.activity.loaded = true;

      this.activity.receiveLayout.setVisibility(View.GONE);
      this.activity.senderNameText.setVisibility(View.VISIBLE);
      this.activity.ccLayout.setVisibility(View.GONE);
      this.activity.attachmentLayout.setVisibility(View.GONE);
    }
    else {
      this.activity.hideText.setText("隐藏详情");
      this.activity.loaded = false;

      this.activity.senderNameText.setVisibility(View.GONE);
      this.activity.receiveLayout.setVisibility(View.VISIBLE);
      this.activity.ccLayout.setVisibility(View.VISIBLE);
      // ccReceiverText is trimmed first, so a Cc of only spaces keeps attachmentLayout hidden.
      if (!TextUtils.isEmpty(this.activity.ccReceiverText.getText().toString().trim()))
        this.activity.attachmentLayout.setVisibility(View.VISIBLE);
      else
        this.activity.attachmentLayout.setVisibility(View.GONE);
    }
  }
}
