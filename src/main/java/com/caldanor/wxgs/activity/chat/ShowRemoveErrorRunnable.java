/*
 * Shows a long toast on the UI thread with errorPrefix and then the exception message once
 * RemoveMemberTask fails.
 */
package com.caldanor.wxgs.activity.chat;

import android.widget.Toast;

class ShowRemoveErrorRunnable implements
        Runnable {
    final RemoveMemberTask task;
    private final String errorPrefix;
    private final Exception error;

    ShowRemoveErrorRunnable(RemoveMemberTask task,
            String errorPrefix, Exception error) {
        this.task = task;
        this.errorPrefix = errorPrefix;
        this.error = error;
    }

    @Override
    public void run() {
        // Uses the application context. A null exception message is shown as "null" after the
        // prefix.
        Toast.makeText(
                task.memberRemover.adapter.activity
                        .getApplicationContext(),
                errorPrefix
                        + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
