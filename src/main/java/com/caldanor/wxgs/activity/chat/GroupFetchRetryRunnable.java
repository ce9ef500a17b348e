/*
 * Subclass of GroupFetchRunnable whose run() performs the same server fetch for activity.groupId
 * and stores the group on the activity. On success it posts GroupFetchSuccessRunnable. On an
 * EaseMobException it posts GroupFetchFailureRunnable, prefixed with the failed-to-get-group
 * string.
 */
package com.caldanor.wxgs.activity.chat;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.caldanor.wxgs.R;

/**
 * Group fetch retry runnable
 */
class GroupFetchRetryRunnable extends GroupFetchRunnable {

    GroupFetchRetryRunnable(GroupSimpleDetailActivity activity) {
        super(activity);
    }

    @Override
    public void run() {
        try {
            activity.group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            activity.runOnUiThread(new GroupFetchSuccessRunnable(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            String st2 = activity.getResources().getString(R.string.Failed_to_get_group_chat_information);
            activity.runOnUiThread(new GroupFetchFailureRunnable(this, st2, e));
        }
    }
}
