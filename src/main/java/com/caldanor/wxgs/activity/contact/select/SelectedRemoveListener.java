/*
 * Removes one chosen member. The same position indexes both selectedMembers and the child views of
 * footLayout, so the two must stay in the same order. All three adapters and the views are then
 * refreshed.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

class SelectedRemoveListener 
			implements View.OnClickListener {
	
	final ContactsSelectLocalActivity activity;
	private final int position;
	
	SelectedRemoveListener(ContactsSelectLocalActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
    
	public void onClick(View v) {
		activity.selectedMembers.remove(position);
		activity.footLayout.removeViewAt(position);
		activity.deptAdapter.notifyDataSetChanged();
		activity.adapter2.notifyDataSetChanged();
		activity.adapter3.notifyDataSetChanged();
		activity.refreshViews();
    }
    
}
