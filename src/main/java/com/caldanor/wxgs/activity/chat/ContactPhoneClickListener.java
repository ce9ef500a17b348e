/*
 * Click listener bound to one contact row that opens the adapter's call options dialog; the
 * adapter attaches it to the mobile call button, so it leads to the same dialog as the fixed-line
 * button.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ContactPhoneClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final DeptOrMemberBean contact;

    ContactPhoneClickListener(ContactsSelectAdapter adapter, DeptOrMemberBean bean) {
        this.adapter = adapter;
        contact = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.showCallOptions(contact);
    }
}
