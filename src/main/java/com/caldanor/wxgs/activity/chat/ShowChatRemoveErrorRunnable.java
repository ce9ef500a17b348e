/*
 * Shows a long toast on the UI thread with errorPrefix followed by the exception message after
 * ChatRemoveMemberTask fails.
 */
package com.caldanor.wxgs.activity.chat;

import android.widget.Toast;

class ShowChatRemoveErrorRunnable implements
        Runnable {
    final ChatRemoveMemberTask task;
    private final String errorPrefix;
    private final Exception error;

    ShowChatRemoveErrorRunnable(ChatRemoveMemberTask task,
            String errorPrefix, Exception error) {
        this.task = task;
        this.errorPrefix = errorPrefix;
        this.error = error;
    }

    @Override
    public void run() {
        // Uses the application context. A null exception message appears as the text "null" after
        // the prefix.
        Toast.makeText(
                task.remover.adapter.activity
                        .getApplicationContext(),
                errorPrefix
                        + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
