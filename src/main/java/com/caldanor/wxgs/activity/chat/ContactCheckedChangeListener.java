/*
 * Keeps each contact row's User checked flag in step with its CheckBox. Members already in the
 * group can't be unchecked, and in singleSelect mode checking one row clears every other row.
 */
package com.caldanor.wxgs.activity.chat;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caldanor.wxgs.bean.User;

class ContactCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupPickContactsActivity.ContactCheckAdapter adapter;
    private final String userId;
    private final CheckBox checkBox;
    private final User user;
    private final int position;

    ContactCheckedChangeListener(GroupPickContactsActivity.ContactCheckAdapter adapter, String userId,
            CheckBox checkBox, User user, int position) {
        this.adapter = adapter;
        this.userId = userId;
        this.checkBox = checkBox;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A member in existingMembers is forced back to checked, and the model records true.
        // setChecked(true) can fire this listener again, and that call sees true and takes the
        // same path.
        if (adapter.activity.existingMembers.contains(userId)) {
            checkBox.setChecked(true);
            isChecked = true;
        }
        user.setChecked(isChecked);
        // With singleSelect set, checking a row unchecks every other User and redraws. Unchecking a
        // row leaves the others as they are.
        if (adapter.activity.singleSelect && isChecked) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i != position) {
                    adapter.getUser(i).setChecked(false);
                }
            }
            // The redraw is needed because the other rows' User flags changed without their
            // CheckBoxes being touched.
            adapter.activity.adapter.notifyDataSetChanged();

        }
    }
}
