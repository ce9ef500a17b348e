/*
 * Runs on the new thread started by UserAdapter.notifyDataSetChanged and asks the sidebar, when
 * there is one, to rebuild its sections.
 */
package com.caldanor.wxgs.activity.contact;

class UserSectionRefreshRunnable implements Runnable {
	final UserAdapter adapter;
	
	UserSectionRefreshRunnable(UserAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		if (adapter.sidebar != null) {
			adapter.sidebar.initSections();
		}
	}
}
