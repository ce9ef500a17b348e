/*
 * Forwards a row tap in the contact picker to returnUsername with the tapped position, and the
 * activity resolves the user from that position.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap returns that row's username to the caller.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final PickContactNoCheckboxActivity activity;

    ContactItemClickListener(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnUsername(position);
    }
}
