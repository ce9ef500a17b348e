/*
 * Opens the person-info screen for a bean whose type is "member", passing the adapter's context
 * and the bean id; a tap on any other type does nothing.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class MemberInfoClickListener implements View.OnClickListener {
    final ContactListAdapter controller;

    private final DeptOrMemberBean member;

    MemberInfoClickListener(ContactListAdapter adapter, DeptOrMemberBean m) {
        controller = adapter;
        member = m;
    }

    @Override
    public void onClick(View v) {
        // equals is called on getType(), so the type must be non-null.
        if (member.getType().equals("member")) {
            PersonInfoActivity.start(controller.context, member.getId());
        }
    }
}
