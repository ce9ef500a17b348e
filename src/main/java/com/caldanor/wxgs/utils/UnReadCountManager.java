/*
 * Lazy singleton that reads the unread counts one by one and writes all three at once.
 */
package com.caldanor.wxgs.utils;

import android.content.SharedPreferences;

import com.caldanor.wxgs.DingDingApplication;

/**
 * 公告、信息、邮件的未读数，存在 "unread_count" 文件（键 notice、info、mail）中；未存过为 0。
 */
public class UnReadCountManager {

	private static UnReadCountManager manager;

	private UnReadCountManager() {
	}

	/**
	 * synchronized makes sure concurrent first calls create only one instance.
	 */
	public static synchronized UnReadCountManager getUnReadCountManager() {
		if (manager == null) {
			manager = new UnReadCountManager();
		}
		return manager;
	}

	public int readNoticeUnRead() {
		return prefs().getInt("notice", 0);
	}

	public int readInfoUnRead() {
		return prefs().getInt("info", 0);
	}

	public int readMailUnRead() {
		return prefs().getInt("mail", 0);
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return DingDingApplication.appContext.getSharedPreferences("unread_count", 0);
	}

	public void writeUnRead(int notice, int info, int mail) {
		// All three values go in one commit, written synchronously, so a reader never sees one
		// count updated without the others.
		prefs().edit().putInt("notice", notice).putInt("info", info).putInt("mail", mail).commit();
	}
}
