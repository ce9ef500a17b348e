/*
 * Opens a tapped mail according to the current box. Inbox rows (boxType "1") open
 * MailDetailActivity for a result with request code 11 and the row position. Sent rows ("2") open
 * it without a result, and draft rows ("3") open DraftMailDetailActivity. An inbox mail with
 * status2 "0" is marked "1" locally, and an unread change of -1 is broadcast under code 10.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;

class MailListItemClickListener implements AdapterView.OnItemClickListener {
	final MailActivity activity;

	MailListItemClickListener(MailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MailInfoBean infoBean = (MailInfoBean) parent.getItemAtPosition(position);
		if (activity.boxType.equals("1")) {
			Intent intent = new Intent(activity.context, MailDetailActivity.class);
			intent.putExtra("id", infoBean.getInt_id());
			intent.putExtra("uuid", infoBean.getUuid());
			intent.putExtra("position", position);
			intent.putExtra("from", "receive");
			activity.startActivityForResult(intent, 11);
			// status2 is set to "1" on every inbox tap, read or not; the delete confirm listener
			// later overwrites it.
			activity.status2 = "1";
			// Mark an unread mail as read and decrease the unread count
			if (infoBean.getStatus2().equals("0")) {
				infoBean.setStatus2(activity.status2);
				((MailInfoBean) activity.mailList.get(position - 1)).setStatus2(activity.status2);
				UnreadMsgBroadcast.sendUnreadChanged(activity.context, 10, -1);
			}
			activity.mailAdapter.notifyDataSetChanged();
		} else if (activity.boxType.equals("2")) {
			Intent intent = new Intent(activity, MailDetailActivity.class);
			intent.putExtra("id", infoBean.getInt_id());
			intent.putExtra("uuid", infoBean.getUuid());
			intent.putExtra("from", "send");
			activity.startActivity(intent);
		} else if (activity.boxType.equals("3")) {
			Intent intent = new Intent(activity.context, DraftMailDetailActivity.class);
			intent.putExtra("id", infoBean.getInt_id());
			intent.putExtra("uuid", infoBean.getUuid());
			activity.startActivity(intent);
		}
	}
}
