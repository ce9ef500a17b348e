/*
 * Runs after adding a user to the blacklist fails. It closes the progress dialog and shows the
 * failure toast, using the task's activity as the context.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class BlacklistAddFailureRunnable implements Runnable {
    final BlacklistAddRunnable task;
    private final ProgressDialog pd;

    BlacklistAddFailureRunnable(BlacklistAddRunnable task, ProgressDialog pd) {
        this.task = task;
        this.pd = pd;
    }

    @Override
    public void run() {
        pd.dismiss();
        Toast.makeText(task.activity, R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
    }
}
