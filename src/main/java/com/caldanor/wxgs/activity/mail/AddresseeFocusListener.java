/*
 * Restores the recipient and cc text boxes when the recipient box gains focus. Each grid of chosen
 * contacts is hidden, and its input is refilled from a cached string joined with the stored
 * address list. Losing focus does nothing here.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class AddresseeFocusListener implements View.OnFocusChangeListener {

    final DraftMailDetailActivity activity;

    AddresseeFocusListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus acts, and isActive is cleared once both boxes are refilled.
        if (hasFocus) {
            activity.receiverGrid.setVisibility(View.GONE);
            // 还原收件人
            if (TextUtils.isEmpty(activity.addressCache)) {
                activity.receiverInput.setText(activity.receiverAddress);
            } else {
                if (TextUtils.isEmpty(activity.receiverAddress)) {
                    activity.receiverInput.setText(activity.addressCache);
                } else {
                    // When both parts are non-empty they are joined with ", ", so cache "a@x" and
                    // address "b@y" give "a@x, b@y"; when one part is empty, the other is used
                    // alone.
                    activity.receiverInput.setText(activity.addressCache + ", " + activity.receiverAddress);
                }
            }
            // 还原抄送人
            activity.ccGrid.setVisibility(View.GONE);
            // The cc box follows the same rule, with subjectCache as its cache and ccAddress as
            // its stored list.
            if (TextUtils.isEmpty(activity.subjectCache)) {
                activity.ccInput.setText(activity.ccAddress);
            } else {
                if (TextUtils.isEmpty(activity.ccAddress)) {
                    activity.ccInput.setText(activity.subjectCache);
                } else {
                    activity.ccInput.setText(activity.subjectCache + ", " + activity.ccAddress);
                }
            }
            activity.isActive = false;
        }
    }
}
