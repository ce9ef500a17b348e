/*
 * Started on a new thread by DeptAdapter.notifyDataSetChanged; its run method does nothing.
 */
package com.caldanor.wxgs.activity.contact;

class DeptRefreshRunnable implements Runnable {
	final DeptAdapter adapter;
	
	DeptRefreshRunnable(DeptAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
	}
}
