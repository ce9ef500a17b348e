/*
 * Starts InfoDetailActivity for a tapped info row, passing the row's adapter item under the extra
 * key "bulletinInfoBean".
 */
package com.caldanor.wxgs.activity.todo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped info's detail.
 */
class XinxiManagerItemClickListener implements AdapterView.OnItemClickListener {
	final XinxiManagerActivity activity;

	XinxiManagerItemClickListener(XinxiManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows put into infoList are InfoBean, which implements Serializable, so the cast for the
		// intent extra holds for them.
		activity.startActivity(new Intent(activity, InfoDetailActivity.class).putExtra("bulletinInfoBean",
				(java.io.Serializable) parent.getItemAtPosition(position)));
	}
}
