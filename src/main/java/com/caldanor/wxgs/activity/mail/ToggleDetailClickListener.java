package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

/**
 * Toggles between a collapsed header and the full recipient details. loaded true means collapsed.
 */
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
      // The label names the action the next tap will take.
      this.activity.hideText.setText("展开详情");
      this.activity.loaded = true;

      this.activity.receiveLayout.setVisibility(8);
      this.activity.senderNameText.setVisibility(0);
      this.activity.ccLayout.setVisibility(8);
      this.activity.attachmentLayout.setVisibility(8);
    }
    else {
      this.activity.hideText.setText("隐藏详情");
      this.activity.loaded = false;

      this.activity.senderNameText.setVisibility(8);
      this.activity.receiveLayout.setVisibility(0);
      this.activity.ccLayout.setVisibility(0);
      // The cc row is shown only when cc text exists, matching the rule used when the detail
      // loads.
      if (!TextUtils.isEmpty(this.activity.ccReceiverText.getText().toString().trim()))
        this.activity.attachmentLayout.setVisibility(0);
      else
        this.activity.attachmentLayout.setVisibility(8);
    }
  }
}
