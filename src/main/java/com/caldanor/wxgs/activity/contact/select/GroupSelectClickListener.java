/*
 * Handles the select icon on a top-level department header. It flips the department's flag and
 * writes the new value two levels down, to each child and to each child's own children, then
 * redraws. Those two levels match what SelectContactsAdapter shows, where a child department opens
 * its members in a nested list.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

class GroupSelectClickListener implements View.OnClickListener {
    final SelectContactsAdapter parentAdapter;

    private final int groupIndex;

    GroupSelectClickListener(SelectContactsAdapter adapter, int g) {
        parentAdapter = adapter;
        groupIndex = g;
    }

    @Override
    public void onClick(View v) {
// 如果组节点已经选中，则不再选中，并将组内全部子节点不再选中
        if (parentAdapter.getGroupBean(groupIndex).isSelect()) {
            parentAdapter.getGroupBean(groupIndex).setSelect(false);
            // Clears each child and each grandchild; beans deeper than that keep their flags.
            for (int i = 0; i < parentAdapter.getGroupBean(groupIndex)
                    .getChild().size(); i++) {
                parentAdapter.getGroupBean(groupIndex).getChild()
                        .get(i).setSelect(false);
                for (int j = 0; j < parentAdapter
                        .getGroupBean(groupIndex).getChild().get(i)
                        .getChild().size(); j++) {
                    parentAdapter.getGroupBean(groupIndex).getChild()
                            .get(i).getChild().get(j)
                            .setSelect(false);
                }
            }
        } else {// 如果组节点没有选中，则选中该节点，并将组内全部子节点选中
            parentAdapter.getGroupBean(groupIndex).setSelect(true);
            // Same cascade with true; e.g. a department with 2 sub-departments of 3 members each
            // sets 1 + 2 + 6 = 9 flags.
            for (int i = 0; i < parentAdapter.getGroupBean(groupIndex)
                    .getChild().size(); i++) {
                parentAdapter.getGroupBean(groupIndex).getChild()
                        .get(i).setSelect(true);
                for (int j = 0; j < parentAdapter
                        .getGroupBean(groupIndex).getChild().get(i)
                        .getChild().size(); j++) {
                    parentAdapter.getGroupBean(groupIndex).getChild()
                            .get(i).getChild().get(j)
                            .setSelect(true);
                }
            }
        }
        // Nested lists are rebuilt in getChildView on refresh, so their rows read the new flags
        // too.
        parentAdapter.notifyDataSetChanged();
    }
}
