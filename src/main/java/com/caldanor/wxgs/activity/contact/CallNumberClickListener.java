/*
 * Click handler for a call dialog. It dismisses the dialog first, then either shows a toast when
 * the number is null or empty, or starts a direct ACTION_CALL intent built from a "tel:" URI.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class CallNumberClickListener implements View.OnClickListener {
    final ContactsActivity activity;

    private final AlertDialog dialog;
    private final String phoneNumber;

    CallNumberClickListener(ContactsActivity activity, AlertDialog dialog, String phoneNumber) {
        this.activity = activity;
        this.dialog = dialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the number check, so the dialog closes in both branches.
        dialog.dismiss();

        if (TextUtils.isEmpty(phoneNumber)) {
            ShowUtils.showToast("该人员无法使用该功能!");
        } else {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        }
    }
}
