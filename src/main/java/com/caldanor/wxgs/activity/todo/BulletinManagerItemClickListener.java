/*
 * Starts BulletinDetailActivity with the whole tapped row passed as the Serializable extra
 * "bulletinInfoBean".
 */
package com.caldanor.wxgs.activity.todo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped bulletin's detail.
 */
class BulletinManagerItemClickListener implements AdapterView.OnItemClickListener {
	final BulletinManagerActivity activity;

	BulletinManagerItemClickListener(BulletinManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires the adapter's item to be Serializable. The detail screen receives a
		// copy made from the extra, not the list's own object.
		activity.startActivity(new Intent(activity, BulletinDetailActivity.class).putExtra("bulletinInfoBean",
				(java.io.Serializable) parent.getItemAtPosition(position)));
	}
}
