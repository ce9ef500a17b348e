/*
 * Opens ContactsSelectListActivity in multi-select mode and expects the result under request code
 * 101.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectListActivity;

class NewProjectMultiContactClickListener implements View.OnClickListener{
    final NewProjectActivity activity;
    NewProjectMultiContactClickListener(NewProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactsSelectListActivity.class);
        // This list is not cleared before it is sent, unlike in the single picker, so members
        // picked earlier go back to the picker.
        intent.putExtra("memberBeanList", activity.multiMemberList);
        intent.putExtra("isSingleSelection", false);
        activity.startActivityForResult(intent, 101);
    }
}
