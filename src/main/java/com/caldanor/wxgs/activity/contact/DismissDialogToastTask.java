/*
 * Closes a progress dialog, then shows a short toast with the stored message, using the owning
 * BlacklistAddRunnable's activity as context. Both steps touch views, so it must run on the UI
 * thread.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;
import android.widget.Toast;

class DismissDialogToastTask implements Runnable {
    final BlacklistAddRunnable owner;

    private final ProgressDialog dialog;
    private final String message;

    DismissDialogToastTask(BlacklistAddRunnable owner, ProgressDialog dialog, String message) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
