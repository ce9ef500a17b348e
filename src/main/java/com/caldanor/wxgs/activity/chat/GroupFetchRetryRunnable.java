package com.caldanor.wxgs.activity.chat;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.caldanor.wxgs.R;

/**
 * Group fetch retry runnable
 */
class GroupFetchRetryRunnable implements Runnable {
    final GroupSimpleDetailActivity activity;

    GroupFetchRetryRunnable(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same fetch as GroupFetchRunnable, but reports through the retry success and failure
        // runnables.
        try {
            activity.group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            activity.runOnUiThread(new GroupFetchRetrySuccessRunnable(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            // The failure text is this resource string followed by the exception message.
            String st2 = activity.getResources().getString(R.string.Failed_to_get_group_chat_information);
            activity.runOnUiThread(new GroupFetchRetryFailureRunnable(this, st2, e));
        }
    }
}
