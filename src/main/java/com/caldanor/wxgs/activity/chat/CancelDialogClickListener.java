/*
 * Click listener that dismisses the AlertDialog it was built with; a click does nothing else.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the call options dialog.
 */
class CancelDialogClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final AlertDialog dialog;

    CancelDialogClickListener(ContactsSelectAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
