/*
 * Opens the contact picker for adding group members. On click it rebuilds the activity's
 * memberBeans from members and starts GroupPickLocalContactsActivity for a result, passing that
 * list and groupId.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class AddMemberClickListener implements View.OnClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    private final String userName;

    AddMemberClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String userName) {
        this.adapter = adapter;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        com.easemob.util.e.a("GroupDetailsActivity", userName);
        // memberBeans is cleared first so that repeated clicks don't append second copies of the
        // current members.
        adapter.activity.memberBeans.clear();
        for (int i = 0; i < adapter.activity.members.size(); i++) {
            DeptOrMemberBean deptOrMemberBean = adapter.activity.members.get(i);
            // Each member's account is overwritten with its id before the bean is passed to the
            // picker.
            deptOrMemberBean.setAccount(deptOrMemberBean.getId());
            adapter.activity.memberBeans.add(deptOrMemberBean);
        }

        Intent internal = new Intent(adapter.activity,
                GroupPickLocalContactsActivity.class);
        internal.putExtra("groupId", adapter.activity.groupId);
        internal.putExtra("memberBeanList", adapter.activity.memberBeans);
        internal.putExtra("isSingleSelection", false);
        // Request code 0 marks this launch when the picker's result returns to the activity.
        adapter.activity.startActivityForResult(internal, 0);
    }
}
