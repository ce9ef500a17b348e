/*
 * Applies select-all to the member rows of deptList and skips department rows. It then refreshes
 * the selection display and the first-level adapter. The label's current text decides which branch
 * runs.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

/**
 * Select all (first-level) listener
 */
class SelectAllDeptClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    SelectAllDeptClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // When the label reads 全选, each member is added to selectedMembers without its select flag
        // being changed. Removing before adding keeps a single copy of a member that is already in
        // the list.
        if (activity.selectAllTv.getText().toString().equals("全选")) {
            for (int i = 0; i < activity.deptList.size(); i++) {
                DeptOrMemberBean memberBean = (DeptOrMemberBean) activity.deptList.get(i);
                if (memberBean.getType().equals("member")) {
                    activity.selectedMembers.remove(memberBean);
                    activity.selectedMembers.add(memberBean);
                }
            }
        } else {
            for (int i = 0; i < activity.deptList.size(); i++) {
                DeptOrMemberBean memberBean = (DeptOrMemberBean) activity.deptList.get(i);
                if (memberBean.getType().equals("member")) {
                    // Otherwise each member's flag is flipped and the list follows it. A selected
                    // member becomes unselected and is removed; an unselected one becomes selected
                    // and is added.
                    memberBean.setSelect(!memberBean.isSelect());
                    if (memberBean.isSelect()) {
                        activity.selectedMembers.remove(memberBean);
                        activity.selectedMembers.add(memberBean);
                    } else {
                        activity.selectedMembers.remove(memberBean);
                    }
                }
            }
        }
        activity.refreshSelection();
        activity.deptAdapter.notifyDataSetChanged();
    }
}
