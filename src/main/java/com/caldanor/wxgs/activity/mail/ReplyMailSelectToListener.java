/*
 * Click handler that opens the contact picker in multi-select mode with the current receivers,
 * under request code 115, which keeps its result apart from the Cc picker's 116.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ReplyMailSelectToListener implements View.OnClickListener {
    final ReplyMailActivity activity;

    ReplyMailSelectToListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, ContactsSelectLocalActivity.class);
        i.putExtra("memberBeanList", activity.receivers);
        i.putExtra("isSingleSelection", false);
        activity.startActivityForResult(i, 115);
    }
}
