/*
 * Rebuilds the contact table from a database backup. Existing rows are deleted, the backup is
 * restored, and the config's update time is saved as the last update. Message 112 then asks the
 * handler to reload the list.
 */
package com.caldanor.wxgs.activity.contact;

import android.util.Log;

import com.caldanor.db.DatabaseBackup;
import com.caldanor.db.DatabaseConfig;

/**
 * 定制了一个类,实现:读取数据库信息并发送通知UI线程.
 */
 class ContactsSyncTask implements Runnable {
	final ContactsLocalActivity activity;

	ContactsSyncTask(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 清空数据库
		activity.contactDao.deleteAll();
		DatabaseBackup backup = new DatabaseBackup(activity);
		int flag = backup.restore();
		activity.prefsManager.writeLastUpdate(DatabaseConfig.updateTime);
		Log.e(" MainActivity ", "flag===========" + flag);
		// 加载本地数据库
		activity.handler.sendEmptyMessage(112);
	}

}
