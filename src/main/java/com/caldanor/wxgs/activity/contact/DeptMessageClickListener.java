/*
 * Forwards a tap on a person row's message button to the adapter's item callback. It passes the
 * row view, the parent, the position bound in getView and the message button's id, so a single
 * callback can tell which button was pressed.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.view.ViewGroup;

class DeptMessageClickListener implements android.view.View.OnClickListener {
	private final DeptAdapter.DeptViewHolder holder;
	final DeptAdapter adapter;
	private final View itemView;
	private final ViewGroup parent;
	private final int position;
	
	DeptMessageClickListener(DeptAdapter adapter, View itemView, ViewGroup parent, int position,
			DeptAdapter.DeptViewHolder holder) {
		super();
		this.adapter = adapter;
		this.itemView = itemView;
		this.parent = parent;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onClick(itemView, parent, position, holder.messageButton.getId());
	}
}
