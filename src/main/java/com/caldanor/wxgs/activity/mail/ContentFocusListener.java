/*
 * When the body field gains focus, the To and Cc grids are hidden and each field is refilled as
 * text. A field gets its saved address text and its leftover typed input joined with ", ", or
 * whichever of the two is non-empty. isInitialized is cleared only after both setText calls, so
 * later edits are ignored by CcTextWatcher until focus on the To field sets it again.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ContentFocusListener
        implements View.OnFocusChangeListener {
    final NewMailActivity activity;

    ContentFocusListener(NewMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 设置收件收表是否可见
            this.activity.receiverGridView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.activity.receiverAddressText)) {
                this.activity.addReceiverEdit.setText(this.activity.receiverInput);
            } else if (TextUtils.isEmpty(this.activity.receiverInput)) {
                this.activity.addReceiverEdit.setText(this.activity.receiverAddressText);
            } else {
                // With receiverAddressText "A, B" and receiverInput "C", the field shows "A, B,
                // C".
                this.activity.addReceiverEdit.setText(new StringBuilder(String.valueOf(this.activity.receiverAddressText)).append(", ").append(this.activity.receiverInput).toString());
            }

            this.activity.ccGridView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.activity.ccAddressText))
                this.activity.addCcEdit.setText(this.activity.ccInput);
            else if (TextUtils.isEmpty(this.activity.ccInput))
                this.activity.addCcEdit.setText(this.activity.ccAddressText);
            else {
                this.activity.addCcEdit.setText(new StringBuilder(String.valueOf(this.activity.ccAddressText)).append(", ").append(this.activity.ccInput).toString());
            }
            this.activity.isInitialized = false;
        }
    }
}
