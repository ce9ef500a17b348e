/*
 * Switches the To field between editing and summary states as focus changes. Gaining focus sets
 * isInitialized, shows the input layout, shows the grid only when recipients exist, and restores
 * the last typed text. Losing focus clears isInitialized and hides the layout and the suggestion
 * list. It also saves the trimmed text to receiverInput, checks that text with getDeptId, and
 * rebuilds receiverAddressText from the grid names.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

class ReceiverFocusListener
  implements View.OnFocusChangeListener
{
  final NewMailActivity activity;

  ReceiverFocusListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus) {
      this.activity.isInitialized = true;
      this.activity.addReceiverLayout.setVisibility(View.VISIBLE);
      if (this.activity.receiverGridItems.size() > 0)
        this.activity.receiverGridView.setVisibility(View.VISIBLE);
      else
        this.activity.receiverGridView.setVisibility(View.GONE);

      // receiverInput holds the trimmed text saved on the last focus loss.
      this.activity.addReceiverEdit.setText(this.activity.receiverInput);
    } else {
      this.activity.isInitialized = false;
      this.activity.addReceiverLayout.setVisibility(View.INVISIBLE);

      this.activity.receiverListView.setVisibility(View.GONE);
      this.activity.receiverInput = this.activity.addReceiverEdit.getText().toString().trim();
      this.activity.receiverAddressText = "";
      // An empty result from getDeptId shows a not-found toast. This check runs on every focus loss.
      if (DingDingApplication.getDeptId(this.activity.receiverInput).equals("")) {
        ShowUtils.showToast("收件人地址 \"" + this.activity.receiverInput + "\"不存在");
      }
      // Names are joined with ", " and no trailing separator, e.g. grid items A, B, C give "A, B,
      // C". An empty grid leaves the text empty.
      for (int i = 0; i < this.activity.receiverGridItems.size(); i++)
        if (i < this.activity.receiverGridItems.size() - 1) {
          this.activity.receiverAddressText = new StringBuilder(String.valueOf(this.activity.receiverAddressText)).
            append(((DeptOrMemberBean)this.activity.receiverGridItems.get(i)).getName()).append(", ").toString();
        }
        else {
          this.activity.receiverAddressText = new StringBuilder(String.valueOf(this.activity.receiverAddressText)).
            append(((DeptOrMemberBean)this.activity.receiverGridItems.get(i)).getName()).toString();
        }
    }
  }
}
