/*
 * Opens the local contact picker for the draft screen's recipients. It passes the current
 * receivers and allows multiple picks. Request code 115 separates this result from the 116 used
 * for CC.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ToContactsClickListener implements View.OnClickListener {
    final DraftMailDetailActivity activity;

    ToContactsClickListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent();
        localIntent.setClass(activity, ContactsSelectLocalActivity.class);
        localIntent.putExtra("memberBeanList", activity.receivers);
        localIntent.putExtra("isSingleSelection", false);
        activity.startActivityForResult(localIntent, 115);
    }
}
