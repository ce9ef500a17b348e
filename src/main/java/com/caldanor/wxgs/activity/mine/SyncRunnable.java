/*
 * Runs the database backup on the worker thread, then sends message 1 through activity.handler,
 * which handles it on that handler's own thread.
 */
package com.caldanor.wxgs.activity.mine;

import com.caldanor.db.DatabaseBackup;

class SyncRunnable implements Runnable {
    final SyncClickListener clickListener;

    SyncRunnable(SyncClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void run() {
        new DatabaseBackup(clickListener.activity.context).backup();
        clickListener.activity.handler.sendEmptyMessage(1);
    }
}
