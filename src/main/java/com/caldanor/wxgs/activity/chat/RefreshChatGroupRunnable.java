/*
 * Runs on the UI thread after ChatRemoveMemberTask succeeds. It dismisses the progress dialog and
 * refreshes members. It then sets the group_name title to the name, "(", the affiliation count and
 * countSuffix, refreshes members again and calls updateAdapter.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.caldanor.wxgs.R;

class RefreshChatGroupRunnable implements Runnable {
    final ChatRemoveMemberTask task;
    private final ProgressDialog dialog;

    RefreshChatGroupRunnable(ChatRemoveMemberTask task,
            ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        task.remover.adapter.activity.refreshMembers();
        ((TextView) task.remover.adapter.activity
                .findViewById(R.id.group_name))
                .setText(task.remover.adapter.activity.group
                        .getGroupName()
                        + "("
                        + task.remover.adapter.activity.group
                                .getAffiliationsCount()
                        + task.remover.adapter.activity.countSuffix);
        task.remover.adapter.activity.refreshMembers();
        task.remover.adapter.activity.updateAdapter();
    }
}
