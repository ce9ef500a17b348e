/*
 * Runnable that, when run, tells the given chat activity's groupHelper to refresh, so the refresh
 * can be posted to run later.
 */
package com.caldanor.wxgs.activity.chat;

class ActivityCallbackRunnable implements Runnable {
    final ChatActivity activity;

    ActivityCallbackRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.groupHelper.refresh();
    }
}
