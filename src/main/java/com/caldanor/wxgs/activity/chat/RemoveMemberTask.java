/*
 * Runs on a worker thread and removes userId from the activity's group through EMGroupManager. On
 * success it posts RefreshGroupRunnable to the UI thread; on any exception it posts
 * ShowRemoveErrorRunnable with that exception.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

class RemoveMemberTask implements Runnable {
    final RemoveMemberClickListener memberRemover;
    private final String userId;
    private final ProgressDialog dialog;
    private final String errorPrefix;

    RemoveMemberTask(RemoveMemberClickListener memberRemover, String userId,
            ProgressDialog dialog, String errorPrefix) {
        this.memberRemover = memberRemover;
        this.userId = userId;
        this.dialog = dialog;
        this.errorPrefix = errorPrefix;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().removeUserFromGroup(
                    memberRemover.adapter.activity.groupId, userId);
            // removeMode is cleared only after the server call returns, so a failed removal leaves
            // the adapter in removal mode.
            memberRemover.adapter.removeMode = false;
            memberRemover.adapter.activity
                    .runOnUiThread(new RefreshGroupRunnable(this, dialog));

        } catch (final Exception e) {
            // On failure the progress dialog is dismissed here rather than in the error runnable.
            dialog.dismiss();
            memberRemover.adapter.activity
                    .runOnUiThread(new ShowRemoveErrorRunnable(this,
                            errorPrefix, e));
        }
    }
}
