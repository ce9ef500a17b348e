/*
 * Opens the draft detail screen for a tapped row of the draft list. It passes the row's mail id
 * and uuid as the extras "id" and "uuid".
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class DraftMailItemClickListener implements AdapterView.OnItemClickListener {
	final DraftMailActivity activity;

	DraftMailItemClickListener(DraftMailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row object comes from the adapter, so the adapter must hold MailInfoBean items or
		// this cast throws.
		MailInfoBean infoBean = (MailInfoBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context, DraftMailDetailActivity.class);
		intent.putExtra("id", infoBean.getInt_id());
		intent.putExtra("uuid", infoBean.getUuid());
		activity.startActivity(intent);
	}
}
