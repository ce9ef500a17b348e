/*
 * Runs on a worker thread, asking the server for the group whose id is typed in searchEdit, then
 * posts the outcome to the UI thread. On success, the group goes into the static selectedGroup and
 * its name is shown. Any exception hides the name and shows a not-found toast. The progress dialog
 * is dismissed on both paths.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

/**
 * Looks the typed group id up on the server and shows the group found.
 */
class GroupSearchTask implements Runnable {
    final PublicGroupsSeachActivity activity;
    private final ProgressDialog pd;

    GroupSearchTask(PublicGroupsSeachActivity activity, ProgressDialog pd) {
        this.activity = activity;
        this.pd = pd;
    }

    @Override
    public void run() {
        try {
            // The field is read on this worker thread, so the id used is whatever the field holds
            // when the task runs.
            final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(activity.searchEdit.getText().toString());
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    pd.dismiss();
                    PublicGroupsSeachActivity.selectedGroup = group;
                    activity.groupNameView.setText(group.getGroupName());
                    activity.groupNameView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    pd.dismiss();
                    activity.groupNameView.setVisibility(View.GONE);
                    Toast.makeText(activity, R.string.group_not_existed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
