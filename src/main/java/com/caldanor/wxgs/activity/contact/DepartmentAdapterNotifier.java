/*
 * Runnable started on a new thread by each DepartmentAdapter.notifyDataSetChanged call; its run
 * does nothing.
 */
package com.caldanor.wxgs.activity.contact;

class DepartmentAdapterNotifier implements Runnable
{
	final DepartmentAdapter owner;
	
	DepartmentAdapterNotifier(DepartmentAdapter adapter)
	{
		this.owner = adapter;
	}
	
	@Override
	public void run()
	{
		
	}
}
