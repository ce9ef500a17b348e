/*
 * Button handler that only dismisses the given dialog; the adapter reference is stored but not
 * read here.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ContactListAdapter controller;

    private final AlertDialog dialog;

    DismissDialogClickListener(ContactListAdapter adapter, AlertDialog d) {
        controller = adapter;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
