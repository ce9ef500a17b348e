/*
 * Opens the local contact picker for the draft screen's CC field. It passes the current
 * ccReceivers and allows multiple picks. Request code 116 lets the activity tell this result apart
 * from the 115 used for recipients.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class CcContactsClickListener implements View.OnClickListener {
    final DraftMailDetailActivity activity;

    CcContactsClickListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent();
        localIntent.setClass(activity, ContactsSelectLocalActivity.class);
        localIntent.putExtra("memberBeanList", activity.ccReceivers);
        localIntent.putExtra("isSingleSelection", false);
        activity.startActivityForResult(localIntent, 116);
    }
}
