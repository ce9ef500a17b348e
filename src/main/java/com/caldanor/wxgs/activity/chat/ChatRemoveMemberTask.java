/*
 * Runs on a worker thread and removes userId from the activity's group through EMGroupManager. On
 * success it posts RefreshChatGroupRunnable to the UI thread; on any exception it posts
 * ShowChatRemoveErrorRunnable with that exception.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

class ChatRemoveMemberTask implements Runnable {
    final ChatRemoveMemberClickListener remover;
    private final String userId;
    private final ProgressDialog dialog;
    private final String errorPrefix;

    ChatRemoveMemberTask(ChatRemoveMemberClickListener remover, String userId,
            ProgressDialog dialog, String errorPrefix) {
        this.remover = remover;
        this.userId = userId;
        this.dialog = dialog;
        this.errorPrefix = errorPrefix;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().removeUserFromGroup(
                    remover.adapter.activity.groupId, userId);
            // removeMode is cleared only after the server call returns, so a failed removal leaves
            // the adapter in removal mode.
            remover.adapter.removeMode = false;
            remover.adapter.activity
                    .runOnUiThread(new RefreshChatGroupRunnable(this,
                            dialog));

        } catch (final Exception e) {
            // On failure the progress dialog is dismissed here rather than in the error runnable.
            dialog.dismiss();
            remover.adapter.activity
                    .runOnUiThread(new ShowChatRemoveErrorRunnable(this,
                            errorPrefix, e));
        }
    }
}
