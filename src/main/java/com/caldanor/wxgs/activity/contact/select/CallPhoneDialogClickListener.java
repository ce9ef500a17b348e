/*
 * Dismisses its dialog and, when the phone string is non-empty, asks the adapter's context to dial
 * it directly with an ACTION_CALL intent; an empty or null number only shows a toast.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class CallPhoneDialogClickListener implements View.OnClickListener {
    final ContactListAdapter controller;

    private final AlertDialog dialog;

    private final String phone;

    CallPhoneDialogClickListener(ContactListAdapter adapter, AlertDialog d, String p) {
        controller = adapter;
        dialog = d;
        phone = p;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // TextUtils.isEmpty treats null and "" alike, so neither reaches Uri.parse and no call is
        // started for them.
        if (TextUtils.isEmpty(phone)) {
            ShowUtils.showToast("该人员无法使用该功能!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        controller.context.startActivity(intent);
    }

}
