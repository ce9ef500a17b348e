/*
 * Switches the draft screen's recipient field between editing and display as it gains or loses
 * focus. isActive mirrors the focus, and RecipientTextWatcher only parses typed text while it is
 * true.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.utils.ShowUtils;

class RecipientFocusListener implements View.OnFocusChangeListener {
    final DraftMailDetailActivity activity;

    RecipientFocusListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            activity.isActive = true;
            activity.addReceiverLayout.setVisibility(View.VISIBLE);
            // The chip grid shows only when recipients exist, so an empty list leaves no blank
            // row.
            if (activity.receivers.size() > 0) {
                activity.receiverGrid.setVisibility(View.VISIBLE);
            } else {
                activity.receiverGrid.setVisibility(View.GONE);
            }
            // Restores the text that was typed before the field last lost focus.
            activity.receiverInput.setText(activity.receiverAddress);
        } else {
            // On blur, the trimmed typed text is saved and addressCache is rebuilt from the recipient
            // names. For example, three recipients give "A, B, C" with no trailing comma.
            activity.isActive = false;
            activity.addReceiverLayout.setVisibility(View.INVISIBLE);
            activity.receiverListView.setVisibility(View.GONE);
            activity.receiverAddress = activity.receiverInput.getText().toString().trim();
            activity.addressCache = "";
            // This check on the leftover typed text only warns. The text is kept and is not added
            // as a recipient.
            if (DingDingApplication.getDeptId(activity.receiverAddress).equals("")) {
                ShowUtils.showToast("收件人地址 \"" + activity.receiverAddress + "\"不存在");
            }
            for (int i = 0; i < activity.receivers.size(); i++) {
                if (i < activity.receivers.size() - 1) {
                    activity.addressCache += activity.receivers.get(i).getName() + ", ";
                } else {
                    activity.addressCache += activity.receivers.get(i).getName();
                }
            }
        }

    }
}
