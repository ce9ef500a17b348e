/*
 * Item-click listener that the list activity attaches to its ListView; the callback body is empty,
 * so tapping a row triggers no action.
 */
package com.caldanor.wxgs.activity.sign;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final SigninListActivity activity;

	ItemClickListener(SigninListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View logoimg, int pos,
			long id) {

	}
}
