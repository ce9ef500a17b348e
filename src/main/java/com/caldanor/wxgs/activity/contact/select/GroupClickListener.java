/*
 * Flips the expanded flag kept for one nested department in SelectContactsAdapter.childChecked, so
 * getChildView can expand that nested list again when the row is rebuilt. The outer index is the
 * sub-adapter's groupIndex and the inner index is the child position given at construction.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SelectContactsAdapter parentAdapter;

    private final SubDeptAdapter subAdapter;

    private final int groupIndex;

    GroupClickListener(SelectContactsAdapter adapter, SubDeptAdapter s, int g) {
        parentAdapter = adapter;
        subAdapter = s;
        groupIndex = g;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        int group = subAdapter.groupIndex;
        boolean isSelected = parentAdapter.childChecked.get(group)
                .get(groupIndex);
        // Remove then add at the same index keeps the list size and the other entries' positions;
        // e.g. [false, true] toggled at index 0 becomes [true, true].
        parentAdapter.childChecked.get(group).remove(groupIndex);
        parentAdapter.childChecked.get(group).add(groupIndex,
                !isSelected);
        // Returning false lets ExpandableListView perform its own expand or collapse as well.
        return false;
    }
}
