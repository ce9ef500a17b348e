/*
 * Finishes a successful deletion on the UI thread by dismissing the progress dialog and dropping
 * the user from the activity's contact adapter.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;

import com.caldanor.wxgs.bean.User;

class DeleteContactSuccessRunnable implements Runnable {
	final DeleteContactRunnable parent;
	private final ProgressDialog progressDialog;
	private final User user;
	
	DeleteContactSuccessRunnable(DeleteContactRunnable parent, ProgressDialog progressDialog, User user) {
		super();
		this.parent = parent;
		this.progressDialog = progressDialog;
		this.user = user;
	}
	
	@Override
	public void run() {
		progressDialog.dismiss();
		parent.activity.contactAdapter.remove(user);
		// This explicit refresh makes the list redraw without the removed row.
		parent.activity.contactAdapter.notifyDataSetChanged();
	}
}
