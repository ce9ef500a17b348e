/*
 * Runs on the UI thread after RemoveMemberTask succeeds. It dismisses the progress dialog,
 * refreshes members and rebuilds the group_name title from name, "(", affiliation count and
 * countSuffix. It then refreshes members once more and calls updateAdapter.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.caldanor.wxgs.R;

class RefreshGroupRunnable implements Runnable {
    final RemoveMemberTask task;
    private final ProgressDialog dialog;

    RefreshGroupRunnable(RemoveMemberTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        task.memberRemover.adapter.activity.refreshMembers();
        ((TextView) task.memberRemover.adapter.activity
                .findViewById(R.id.group_name))
                .setText(task.memberRemover.adapter.activity.group
                        .getGroupName()
                        + "("
                        + task.memberRemover.adapter.activity.group
                                .getAffiliationsCount()
                        + task.memberRemover.adapter.activity.countSuffix);
        task.memberRemover.adapter.activity.refreshMembers();
        task.memberRemover.adapter.activity.updateAdapter();
    }
}
