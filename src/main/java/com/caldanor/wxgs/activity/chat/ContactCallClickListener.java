/*
 * Click listener bound to one contact row that opens the adapter's call options dialog for that
 * contact; the adapter attaches it to the row's fixed-line button.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ContactCallClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final DeptOrMemberBean contact;

    ContactCallClickListener(ContactsSelectAdapter adapter, DeptOrMemberBean bean) {
        this.adapter = adapter;
        contact = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.showCallOptions(contact);
    }
}
