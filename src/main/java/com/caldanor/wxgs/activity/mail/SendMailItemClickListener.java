/*
 * Item click handler for the send mail list. It opens the mail detail screen for the tapped mail,
 * passing its numeric id, its uuid and the origin tag "send".
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class SendMailItemClickListener implements AdapterView.OnItemClickListener {
    final SendMailActivity activity;

    SendMailItemClickListener(SendMailActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mail comes from the view's own item lookup rather than from mailList, so no index
        // shift is applied here, unlike the long-click path.
        MailInfoBean m = (MailInfoBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity.context, MailDetailActivity.class);
        intent.putExtra("id", m.getInt_id());
        intent.putExtra("uuid", m.getUuid());
        intent.putExtra("from", "send");
        activity.startActivity(intent);
    }
}
