/*
 * Focus handler for the To input on the reply screen. Gaining focus shows the receiver picker area
 * and restores the text saved in receiverInput. Losing focus hides that area, keeps the trimmed
 * text and rebuilds attachmentIds from the receivers.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ReplyMailToFocusListener implements View.OnFocusChangeListener {

    final ReplyMailActivity activity;

    ReplyMailToFocusListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.addReceiverLayout.setVisibility(View.VISIBLE);

            // ---------------------------------------接收人展示
            if (activity.receivers.size() > 0) {
                activity.receiverGrid.setVisibility(View.VISIBLE);
            } else {
                activity.receiverGrid.setVisibility(View.GONE);
            }
            activity.receiverEdit.setText(activity.receiverInput);
        } else {

            activity.addReceiverLayout.setVisibility(View.GONE); // ---------------------------------------接收人展示
            activity.receiverInput = activity.receiverEdit.getText().toString().trim();
            activity.attachmentIds = "";
            // Each receiver adds its name, or its id when the name is empty, with ", " between
            // entries and none after the last. For example, a receiver named Ann plus an unnamed
            // one with id 42 give "Ann, 42".
            for (int i = 0; i < activity.receivers.size(); i++) {
                if (i < activity.receivers.size() - 1) {
                    if (TextUtils.isEmpty(activity.receivers.get(i).getName())) {
                        activity.attachmentIds += activity.receivers.get(i).getId() + ", ";
                    } else {
                        activity.attachmentIds += activity.receivers.get(i).getName() + ", ";
                    }
                } else {
                    if (TextUtils.isEmpty(activity.receivers.get(i).getName())) {
                        activity.attachmentIds += activity.receivers.get(i).getId();
                    } else {
                        activity.attachmentIds += activity.receivers.get(i).getName();
                    }
                }
            }
        }
    }
}
