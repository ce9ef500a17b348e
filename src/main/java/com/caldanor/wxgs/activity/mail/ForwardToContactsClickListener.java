/*
 * Opens the local contact picker for the forwarding screen's recipients. It passes the current
 * receiverList and allows multiple picks. Request code 115 separates this result from the 116 used
 * for CC.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ForwardToContactsClickListener implements View.OnClickListener {
    final ForwardMailActivity activity;

    ForwardToContactsClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent();
        localIntent.setClass(activity, ContactsSelectLocalActivity.class);
        localIntent.putExtra("memberBeanList", activity.receiverList);
        localIntent.putExtra("isSingleSelection", false);
        activity.startActivityForResult(localIntent, 115);
    }
}
