/*
 * Rebuilds the local contacts table from a database backup. It clears contactDao, restores through
 * DatabaseBackup, records DatabaseConfig.updateTime as the last update, and sends what 111 to
 * deptHandler.
 */
package com.caldanor.wxgs.activity.chat;

import android.util.Log;

import com.caldanor.db.DatabaseBackup;
import com.caldanor.db.DatabaseConfig;

/**
 * Refresh contacts runnable
 */
class RefreshContactsRunnable implements Runnable {
    final GroupPickLocalContactsActivity activity;

    RefreshContactsRunnable(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contactDao.deleteAll();
        DatabaseBackup databaseBackup = new DatabaseBackup(activity);
        int flag = databaseBackup.restore();
        // The restore flag is only logged, so the update time is written whatever restore returns.
        activity.prefsManager.writeLastUpdate(DatabaseConfig.updateTime);
        Log.e(" MainActivity ", "flag===========" + flag);
        activity.deptHandler.sendEmptyMessage(111);
    }
}
