/*
 * Opens the detail screen for a tapped mail, marks the mail as read on the device when it was
 * unread, and then sends the read status on through setMailStatus.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;

class MailItemClickListener implements AdapterView.OnItemClickListener

{
    final ReceiveMailActivity activity;

    MailItemClickListener(ReceiveMailActivity paramReceiveMailActivity) {
        this.activity = paramReceiveMailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // The bean comes from the adapter view at the raw position, while mailList further down is
        // indexed at that position minus one.
        MailInfoBean localMailInfoBean = (MailInfoBean) paramAdapterView
                .getItemAtPosition(paramInt);
        Intent localIntent = new Intent(this.activity.context,
                MailDetailActivity.class);
        localIntent.putExtra("id", localMailInfoBean.getInt_id());
        localIntent.putExtra("from", "receive");
        this.activity.startActivity(localIntent);
        // "1" is both the status written into status2 here and the status passed to setMailStatus.
        this.activity.searchKey = "1";
        // Only a mail whose status2 is "0" is updated and broadcast, so opening a mail that was
        // already read sends no unread broadcast.
        if (localMailInfoBean.getStatus2().equals("0")) {
            localMailInfoBean.setStatus2(this.activity.searchKey);
            ((MailInfoBean) this.activity.mailList.get(paramInt - 1))
                    .setStatus2(this.activity.searchKey);
            // The arguments 10 and -1 go to the unread broadcast once for each mail that was
            // unread.
            UnreadMsgBroadcast.sendUnreadChanged(this.activity.context, 10, -1);
        }
        this.activity.mailAdapter.notifyDataSetChanged();
        // This runs on every tap, including taps on mails that were already read.
        ReceiveMailActivity.setMailStatus(this.activity, localMailInfoBean,
                this.activity.searchKey);
    }
}
