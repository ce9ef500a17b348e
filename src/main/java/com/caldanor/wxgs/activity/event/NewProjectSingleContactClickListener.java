/*
 * Opens ContactsSelectListActivity with isSingleSelection true, under the same request code 101
 * that the multi-select picker uses.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectListActivity;

class NewProjectSingleContactClickListener implements View.OnClickListener {
    final NewProjectActivity activity;
    NewProjectSingleContactClickListener(NewProjectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactsSelectListActivity.class);
        // Clearing singleMemberList first means an empty list is passed, so no earlier pick
        // carries over into the new choice.
        activity.singleMemberList.clear();
        intent.putExtra("memberBeanList", activity.singleMemberList);
        intent.putExtra("isSingleSelection", true);
        activity.startActivityForResult(intent, 101);

    }
}
