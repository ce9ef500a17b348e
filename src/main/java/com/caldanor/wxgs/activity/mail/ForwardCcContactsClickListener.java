/*
 * Opens the local contact picker for the forwarding screen's CC field. It passes the current
 * ccList and allows multiple picks. Request code 116 separates this result from the 115 used for
 * recipients.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ForwardCcContactsClickListener implements View.OnClickListener {
    final ForwardMailActivity activity;

    ForwardCcContactsClickListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent();
        localIntent.setClass(activity, ContactsSelectLocalActivity.class);
        localIntent.putExtra("memberBeanList", activity.ccList);
        localIntent.putExtra("isSingleSelection", false);
        activity.startActivityForResult(localIntent, 116);
    }
}
