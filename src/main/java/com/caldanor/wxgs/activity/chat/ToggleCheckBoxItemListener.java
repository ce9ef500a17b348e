/*
 * Lets a tap anywhere on a contact row toggle that row's R.id.checkbox, which fires any
 * OnCheckedChangeListener set on the box.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.caldanor.wxgs.R;

class ToggleCheckBoxItemListener implements AdapterView.OnItemClickListener {
    final GroupPickContactsActivity activity;

    ToggleCheckBoxItemListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // toggle flips the current state, so a second tap on the same row unchecks it.
        checkBox.toggle();
    }
}
