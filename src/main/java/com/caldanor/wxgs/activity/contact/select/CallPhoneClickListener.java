/*
 * Click handler for a dialog button that dismisses the dialog, then either shows a toast when no
 * phone number was given or starts an ACTION_CALL intent for "tel:" plus the number through the
 * adapter's context.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class CallPhoneClickListener implements View.OnClickListener {
    final ContactListAdapter controller;

    private final AlertDialog dialog;

    private final String phone;

    CallPhoneClickListener(ContactListAdapter adapter, AlertDialog d, String p) {
        controller = adapter;
        dialog = d;
        phone = p;
    }

    @Override
    public void onClick(View v) {
        // Runs before the empty check, so the dialog closes both when the toast is shown and when
        // the call starts.
        dialog.dismiss();
        if (TextUtils.isEmpty(phone)) {
            ShowUtils.showToast("该人员无法使用该功能!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        controller.context.startActivity(intent);
    }
}
