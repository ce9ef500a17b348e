/*
 * Deletes one contact in three steps: the SDK contact list, then the local UserStore, then the
 * in-memory UserCache map. It then posts a success runnable or a failure runnable to the UI
 * thread.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.caldanor.db.UserStore;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.helper.UserCache;

class DeleteContactRunnable implements Runnable {
	final ContactsActivity activity;
	private final User user;
	private final ProgressDialog progressDialog;
	private final String failurePrefix;
	
	DeleteContactRunnable(ContactsActivity activity, User user, ProgressDialog progressDialog, String failurePrefix) {
		super();
		this.activity = activity;
		this.user = user;
		this.progressDialog = progressDialog;
		this.failurePrefix = failurePrefix;
	}
	
	@Override
	public void run() {
		// Any exception skips the remaining steps, so a failure after deleteContact succeeded
		// leaves the user in the local store or the cache. The exception is passed on for the
		// toast.
		try {
			EMContactManager.getInstance().deleteContact(user.getUsername());
			new UserStore(activity)
					.removeUser(user.getUsername());
			UserCache.getContactList().remove(user.getUsername());
			activity.runOnUiThread(new DeleteContactSuccessRunnable(this,
							progressDialog, user));
		} catch (final Exception e) {
			activity.runOnUiThread(new DeleteContactFailureRunnable(this,
							progressDialog, failurePrefix, e));
		}
	}
}
