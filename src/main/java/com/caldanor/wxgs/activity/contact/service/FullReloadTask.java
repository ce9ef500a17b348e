/*
 * Runs on a new thread when no last-update time is stored. It empties the table, restores the
 * backup, records DatabaseConfig.updateTime and clears updating.
 */
package com.caldanor.wxgs.activity.contact.service;

import com.caldanor.db.DatabaseBackup;
import com.caldanor.db.DatabaseConfig;

class FullReloadTask implements Runnable {
    final ContactService service;

    FullReloadTask(ContactService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.deptMemberTable.deleteAll();
        new DatabaseBackup(this.service).restore();
        this.service.prefs.writeLastUpdate(DatabaseConfig.updateTime);
        this.service.updating = false;
    }
}
