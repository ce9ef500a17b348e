/*
 * Runs on the UI thread after a successful fetch, and has the activity display the group that was
 * just stored in activity.group.
 */
package com.caldanor.wxgs.activity.chat;

/**
 * Group detail fetch success action
 */
class GroupFetchSuccessRunnable implements Runnable {
    final GroupFetchRunnable fetchRunnable;

    GroupFetchSuccessRunnable(GroupFetchRunnable fetchRunnable) {
        this.fetchRunnable = fetchRunnable;
    }

    @Override
    public void run() {
        fetchRunnable.activity.showGroupInfo();
    }
}
