/*
 * Refreshes the activity's local contact table from a backup on whatever thread runs it: it
 * empties the table through contactDao, restores via DatabaseBackup, stores
 * DatabaseConfig.updateTime as the last update, then signals handler1.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.util.Log;

import com.caldanor.db.DatabaseBackup;
import com.caldanor.db.DatabaseConfig;

class LocalContactsSyncTask implements Runnable {
    final ContactsSelectLocalActivity activity;

    LocalContactsSyncTask(ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.contactDao.deleteAll();
        int flag = new DatabaseBackup(this.activity).restore();
        this.activity.prefsManager.writeLastUpdate(DatabaseConfig.updateTime);
        Log.e(" MainActivity ", "flag===========" + flag);
        this.activity.handler1.sendEmptyMessage(111);
    }
}
