/*
 * Handles a tap on a member row inside a nested department list, and updates selection on three
 * levels: the member, the department that is SubDeptAdapter's group, and the top-level group in
 * the parent SelectContactsAdapter at subAdapter.groupIndex. In select mode the member is selected
 * and the activity's submit button is clicked. Otherwise the member is toggled and each level
 * above takes the flag "all its children selected", after which both adapters redraw.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

class SubChildClickListener implements View.OnClickListener {
    final SubDeptAdapter subAdapter;

    private final int groupIndex;

    private final int childIndex;

    SubChildClickListener(SubDeptAdapter adapter, int gi, int ci) {
        subAdapter = adapter;
        groupIndex = gi;
        childIndex = ci;
    }

    @Override
    public void onClick(View v) {
        // This is the sub-adapter's own flag, copied from the parent when the nested list was
        // built.
        if (subAdapter.selectMode) {
            subAdapter.getChildBean(groupIndex, childIndex).setSelect(true);
            subAdapter.activity.submitButton.performClick();
        } else {
            // 如果子节点没有被选中,选中该节点，若选中所有子节点，则选中父节点
            if (!subAdapter.getChildBean(groupIndex, childIndex)
                    .isSelect()) {

                subAdapter.getChildBean(groupIndex,
                        childIndex).setSelect(true);
                // The department becomes selected only when all its members are; e.g. with 4
                // members, the tap that selects the 4th sets it.
                boolean allchildSelect = true;
                for (int i = 0; i < subAdapter.getGroupBean(groupIndex)
                        .getChild().size(); i++) {
                    if (!subAdapter.getGroupBean(groupIndex)
                            .getChild().get(i).isSelect()) {
                        allchildSelect = false;
                    }
                }
                if (allchildSelect) {
                    subAdapter.getGroupBean(groupIndex)
                            .setSelect(true);

                    // Checked only once the department is complete: the top-level group becomes
                    // selected when all its children, departments and members alike, are selected.
                    boolean allSelected = true;
                    for (int i = 0; i < subAdapter.parentAdapter.getDeptOrMemberList().get(subAdapter.groupIndex)
                            .getChild().size(); i++) {
                        if (!subAdapter.parentAdapter.getDeptOrMemberList().get(subAdapter.groupIndex)
                                .getChild().get(i).isSelect()) {
                            allSelected = false;
                        }
                    }
                    if (allSelected) {
                        subAdapter.parentAdapter.getDeptOrMemberList().get(subAdapter.groupIndex)
                                .setSelect(true);
                    } else {
                        subAdapter.parentAdapter.getDeptOrMemberList().get(subAdapter.groupIndex)
                                .setSelect(false);
                    }

                } else {
                    // An incomplete department means its top-level group cannot be complete
                    // either, so both are cleared.
                    subAdapter.getGroupBean(groupIndex)
                            .setSelect(false);
                    subAdapter.parentAdapter.getDeptOrMemberList().get(subAdapter.groupIndex)
                            .setSelect(false);
                }
            } else {
                // Deselecting a member clears it, its department and the top-level group together.
                subAdapter.getChildBean(groupIndex,
                        childIndex).setSelect(false);
                subAdapter.getGroupBean(groupIndex)
                        .setSelect(false);
                subAdapter.parentAdapter.getDeptOrMemberList().get(subAdapter.groupIndex)
                        .setSelect(false);
            }
            // The sub-adapter redraws its rows; the parent refresh rebuilds nested lists and
            // headers so the top-level icon changes too.
            subAdapter.notifyDataSetChanged();
            subAdapter.parentAdapter.notifyDataSetChanged();

        }
    }
}
