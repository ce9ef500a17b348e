/*
 * Runnable that dismisses the given progress dialog, shows the stored message as a short toast on
 * the owner's activity, and then calls that activity's refreshList; a Toast needs a Looper thread,
 * such as the main thread.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;
import android.widget.Toast;

class DismissAndRefreshTask implements Runnable {
    final BlacklistAddRunnable owner;
    private final ProgressDialog progressDialog;
    private final String message;

    DismissAndRefreshTask(BlacklistAddRunnable owner, ProgressDialog progressDialog, String message) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.message = message;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
        owner.activity.refreshList();
    }
}
