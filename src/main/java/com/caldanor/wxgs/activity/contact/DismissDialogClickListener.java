/*
 * Click handler whose onClick only dismisses the AlertDialog given to its constructor; it also
 * keeps the ContactsActivity reference.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ContactsActivity activity;

    private final AlertDialog dialog;

    DismissDialogClickListener(ContactsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
