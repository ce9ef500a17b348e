/*
 * Handles a tap on one number in the dialog built by ContactsSelectAdapter.showCallOptions, and
 * closes that dialog on every tap, whatever the number holds.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

/**
 * Places a direct call to the given number (fixed line or mobile) from the call options dialog.
 */
class DialCallClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final AlertDialog dialog;
    private final String phone;

    DialCallClickListener(ContactsSelectAdapter adapter, AlertDialog dialog, String phone) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // An empty number can arrive here because both entries get a listener even when hidden.
        if (TextUtils.isEmpty(phone)) {
            ShowUtils.showToast("该人员无法使用该功能!");
        } else {
            // ACTION_CALL dials straight away, with no dialer confirmation, and Android requires
            // the CALL_PHONE permission for it; the adapter's context is an activity, so no
            // new-task flag is needed.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + phone));
            adapter.context.startActivity(callIntent);
        }
    }
}
