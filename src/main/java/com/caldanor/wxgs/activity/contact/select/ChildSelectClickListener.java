/*
 * Handles a tap on a member row in SelectContactsAdapter's top level, reading and writing
 * selection flags on the adapter's beans. In select mode the tap selects the member and submits at
 * once through the activity's submit button. Otherwise it toggles the member and sets the group's
 * flag to whether every child is now selected.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

class ChildSelectClickListener implements View.OnClickListener {
    final SelectContactsAdapter parentAdapter;

    private final int groupIndex;

    private final int childIndex;

    ChildSelectClickListener(SelectContactsAdapter adapter, int gi, int ci) {
        parentAdapter = adapter;
        groupIndex = gi;
        childIndex = ci;
    }

    @Override
    public void onClick(View v) {
        // In select mode the member is only ever set selected, never cleared, before performClick
        // runs the submit button's handler.
        if (parentAdapter.selectMode) {
            parentAdapter.getChildBean(groupIndex, childIndex).setSelect(true);
            parentAdapter.activity.submitButton.performClick();
        } else {
            // 如果子节点没有被选中,选中该节点，若选中所有子节点，则选中父节点
            if (!parentAdapter.getChildBean(groupIndex, childIndex)
                    .isSelect()) {

                parentAdapter.getChildBean(groupIndex,
                        childIndex).setSelect(true);
                // Recomputed over all children after this one is set; e.g. with 3 children of
                // which 2 were already selected, the loop finds no unselected child and the group
                // becomes selected.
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
                // Deselecting any child always clears the group, since not every child stays
                // selected.
                parentAdapter.getChildBean(groupIndex,
                        childIndex).setSelect(false);
                parentAdapter.getGroupBean(groupIndex)
                        .setSelect(false);
            }
            // Only this branch refreshes the adapter, so the icons redraw from the changed flags.
            parentAdapter.notifyDataSetChanged();
        }
    }
}
