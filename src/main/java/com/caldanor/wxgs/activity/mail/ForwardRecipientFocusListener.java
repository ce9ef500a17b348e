/*
 * When the forwarding screen's field gains focus, it hides the recipient and CC chip grids and
 * writes their contents back into the edit boxes as plain text.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ForwardRecipientFocusListener implements View.OnFocusChangeListener {
    final ForwardMailActivity activity;

    ForwardRecipientFocusListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Losing focus does nothing.
        if (paramBoolean) {
            activity.receiverGridView.setVisibility(View.GONE);
            // Joins the two recipient strings with ", ", or uses whichever is non-empty alone. For
            // example, emptyText "A" and receiverText "B" give "A, B", and both empty gives an
            // empty field.
            if (TextUtils.isEmpty(activity.emptyText)) {
                activity.addReceiverEdit.setText(activity.receiverText);
            } else if (TextUtils.isEmpty(activity.receiverText)) {
                activity.addReceiverEdit.setText(activity.emptyText);
            } else {
                activity.addReceiverEdit.setText(activity.emptyText + ", " + activity.receiverText);
            }
            activity.ccGridView.setVisibility(View.GONE);
            // The same join for CC, with placeholderText first and ccText after it.
            if (TextUtils.isEmpty(activity.placeholderText)) {
                activity.ccEdit.setText(activity.ccText);
            } else if (TextUtils.isEmpty(activity.ccText)) {
                activity.ccEdit.setText(activity.placeholderText);
            } else {
                activity.ccEdit.setText(activity.placeholderText + ", " + activity.ccText);
            }
        }
    }
}
