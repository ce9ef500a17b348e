/*
 * Fetches the group for activity.groupId from the server and stores it in activity.group. It then
 * posts the UI-thread follow-up: GroupFetchSuccessRunnable on success, or
 * GroupFetchFailureRunnable with a localized prefix and the exception.
 */
package com.caldanor.wxgs.activity.chat;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.caldanor.wxgs.R;

/**
 * Group detail fetch from server
 */
class GroupFetchRunnable implements Runnable {
    /**
     * Package-visible so the follow-up runnables can reach the activity through
     * fetchRunnable.activity.
     */
    final GroupSimpleDetailActivity activity;

    GroupFetchRunnable(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            activity.runOnUiThread(new GroupFetchSuccessRunnable(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            String st1 = activity.getResources().getString(R.string.Failed_to_get_group_chat_information);
            activity.runOnUiThread(new GroupFetchFailureRunnable(this, st1, e));
        }
    }
}
