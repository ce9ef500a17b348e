/*
 * Handles a tap on a top-level row that is a member rather than a department, toggling that group
 * bean's selection flag in SelectContactsAdapter and redrawing.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

class GroupItemClickListener implements View.OnClickListener {
    final SelectContactsAdapter parentAdapter;

    private final int groupIndex;

    GroupItemClickListener(SelectContactsAdapter adapter, int g) {
        parentAdapter = adapter;
        groupIndex = g;
    }

    @Override
    public void onClick(View v) {
        if (!parentAdapter.getGroupBean(groupIndex).isSelect()) {
            parentAdapter.getGroupBean(groupIndex).setSelect(true);

            // After setting the flag, the children are checked: it stays true only when all
            // children are selected, so a bean with no children (empty loop) stays selected and
            // one with any unselected child ends up false.
            boolean allchildSelect = true;
            for (int i = 0; i < parentAdapter.getGroupBean(groupIndex)
                    .getChild().size(); i++) {
                if (!parentAdapter.getGroupBean(groupIndex)
                        .getChild().get(i).isSelect()) {
                    allchildSelect = false;
                }
            }
            if (allchildSelect) {
                parentAdapter.getGroupBean(groupIndex)
                        .setSelect(true);
            } else {
                parentAdapter.getGroupBean(groupIndex)
                        .setSelect(false);
            }
        } else {

            // The deselect path clears only the group flag; children keep their flags.
            parentAdapter.getGroupBean(groupIndex)
                    .setSelect(false);
            parentAdapter.getGroupBean(groupIndex)
                    .setSelect(false);
        }
        // Redraws so the row's select icon follows the new flag.
        parentAdapter.notifyDataSetChanged();
    }
}
