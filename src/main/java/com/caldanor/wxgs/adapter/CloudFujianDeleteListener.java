/*
 * Click handler for a delete button. It removes the entry at the captured position and refreshes
 * the adapter.
 */
package com.caldanor.wxgs.adapter;

import android.view.View;

class CloudFujianDeleteListener implements View.OnClickListener {
	private final int position;
	final CloudFujianAdapter adapter;
	CloudFujianDeleteListener(CloudFujianAdapter adapter,int pos){
		this.adapter=adapter;
	  this.position=pos;
	}
	@Override
	public void onClick(View view) {
		adapter.files.remove(position);
		adapter.notifyDataSetChanged();
	}

}
