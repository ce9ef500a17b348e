/*
 * Runnable that dismisses the progress dialog it was given, so the dismissal can be posted to run
 * on the thread that owns the dialog.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    final ChatActivity host;
    private final ProgressDialog progressDialog;

    DismissDialogRunnable(ChatActivity host, ProgressDialog dialog) {
        this.host = host;
        progressDialog = dialog;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
    }
}
