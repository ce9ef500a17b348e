/*
 * Runs after GroupInfoLoadedRunnable's one-second delay, reloading the group list through
 * refreshGroupList and then hiding contentView.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

class GroupRefreshRunnable implements Runnable {
	final GroupInfoLoadedRunnable parent;
	GroupRefreshRunnable(GroupInfoLoadedRunnable parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.host.outer.refreshGroupList();
		parent.host.outer.contentView.setVisibility(View.GONE);
	}
}
