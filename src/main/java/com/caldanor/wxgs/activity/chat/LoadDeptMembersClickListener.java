/*
 * Shows the loading_deptandmember toast, then asks GroupPickLocalContactsActivity to loadContacts.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class LoadDeptMembersClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    LoadDeptMembersClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(
                activity,
                activity.getResources().getString(
                        R.string.loading_deptandmember),
                Toast.LENGTH_SHORT).show();
        // Toast.show only queues the toast, so it appears once the UI thread is free.
        activity.loadContacts();
    }
}
