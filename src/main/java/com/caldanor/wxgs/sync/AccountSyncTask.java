/*
 * Holds the Context given at construction, with no other state or behaviour.
 */
package com.caldanor.wxgs.sync;

import android.content.Context;

/**
 * 账号同步任务，应用启动时创建，持有应用的 Context。
 */
public class AccountSyncTask {
	private final Context context;

	public AccountSyncTask(Context context) {
		this.context = context;
	}
}
