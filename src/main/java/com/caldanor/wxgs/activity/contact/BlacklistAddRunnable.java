/*
 * Moves one user into the contact blacklist through the chat SDK, then reports the outcome on the
 * UI thread. It hands the progress dialog and the matching message prefix to a success task or a
 * failure task.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;

class BlacklistAddRunnable implements Runnable {
	final ContactsActivity activity;
	private final String username;
	private final ProgressDialog progressDialog;
	private final String successPrefix;
	private final String failurePrefix;
	
	BlacklistAddRunnable(ContactsActivity activity, String username,
			ProgressDialog progressDialog, String successPrefix,
			String failurePrefix) {
		super();
		this.activity = activity;
		this.username = username;
		this.progressDialog = progressDialog;
		this.successPrefix = successPrefix;
		this.failurePrefix = failurePrefix;
	}

	@Override
	public void run() {

		try {
			// 调用sdk的移入黑名单方法
			EMContactManager.getInstance().addUserToBlackList(username, false);
			// Posted with runOnUiThread because the dialog and the list it affects belong to the
			// UI thread. This line is reached only if addUserToBlackList returned without
			// throwing.
			activity.runOnUiThread(new DismissAndRefreshTask(this,
							progressDialog, successPrefix));
		} catch (com.easemob.f.g e) {
			e.printStackTrace();
			activity.runOnUiThread(new DismissDialogToastTask(this,
					progressDialog, failurePrefix));
		}
	}
}
