/*
 * Runnable started on a new thread by each DepartmentContactsAdapter.notifyDataSetChanged call;
 * its run does nothing.
 */
package com.caldanor.wxgs.activity.contact;

class ContactsAdapterNotifier implements Runnable
{
	final DepartmentContactsAdapter owner;
	
	ContactsAdapterNotifier(DepartmentContactsAdapter adapter)
	{
		this.owner = adapter;
	}
	
	@Override
	public void run()
	{
		
	}
}
