/*
 * Click listener on a contact row's avatar that opens PersonInfoActivity for the bound contact,
 * using the contact's id.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class PersonInfoClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final DeptOrMemberBean contact;

    PersonInfoClickListener(ContactsSelectAdapter adapter, DeptOrMemberBean bean) {
        this.adapter = adapter;
        contact = bean;
    }

    @Override
    public void onClick(View v) {
        // The type is checked again here, so a department never opens a profile even if this
        // listener is attached to its row.
        if (contact.getType().equals("member")) {
            PersonInfoActivity.start(adapter.context, contact.getId());
        }
    }
}
