/*
 * Click handler that opens the contact picker in multi-select mode with the current Cc members,
 * under request code 116, which keeps its result apart from the To picker's 115.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ReplyMailSelectCcListener implements View.OnClickListener {
    final ReplyMailActivity activity;

    ReplyMailSelectCcListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, ContactsSelectLocalActivity.class);
        i.putExtra("memberBeanList", activity.ccMembers);
        i.putExtra("isSingleSelection", false);
        activity.startActivityForResult(i, 116);
    }
}
