/*
 * Tap handler for one number entry in a ContactListAdapter dialog. It closes the dialog, then
 * either shows a toast for an empty number or passes the number and the adapter's context to
 * Utils.skipToDIAL.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

/**
 * 拨打电话
 */
class DialNumberClickListener implements View.OnClickListener {
    private final String phoneNumber;
    private final AlertDialog dialog;
	final ContactListAdapter adapter;

    DialNumberClickListener(ContactListAdapter adapter,AlertDialog dialog, String number) {
        this.adapter = adapter;
    	this.dialog = dialog;
        this.phoneNumber = number;
    }

    public void onClick(View view) {
        // The dialog is dismissed before the check, so it closes even when nothing is dialled.
        dialog.dismiss();
        if (TextUtils.isEmpty(phoneNumber)) {
            ShowUtils.showToast("\u8be5\u4eba\u5458\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd!");
        } else {
        	Utils.skipToDIAL(adapter.context, phoneNumber);
        }
    }
}
