/*
 * Runs on the UI thread after a join call returns. It dismisses the progress dialog and toasts one
 * of two messages, chosen by the same members-only flag that picked the call in JoinGroupRunnable.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

class JoinSuccessRunnable implements Runnable {
    final JoinGroupRunnable joinRunnable;
    private final ProgressDialog pd;
    private final String membersOnlyMessage;
    private final String message;

    JoinSuccessRunnable(JoinGroupRunnable joinRunnable,
                        ProgressDialog pd, String membersOnlyMessage,
                        String message) {
        this.joinRunnable = joinRunnable;
        this.pd = pd;
        this.membersOnlyMessage = membersOnlyMessage;
        this.message = message;
    }

    @Override
    public void run() {
        pd.dismiss();
        if (joinRunnable.activity.group.isMembersOnly()) {
            // A members-only group gets the first message, which JoinGroupRunnable passes in as
            // joinRequestedMessage.
            Toast.makeText(joinRunnable.activity, membersOnlyMessage, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(joinRunnable.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
