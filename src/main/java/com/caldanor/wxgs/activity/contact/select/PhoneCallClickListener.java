/*
 * Handles a click on a row's mobile call button by opening the adapter's call dialog for the
 * captured bean, the same dialog the landline button opens.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class PhoneCallClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final DeptOrMemberBean bean;

    PhoneCallClickListener(final ContactListAdapter adapter,
            final DeptOrMemberBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        adapter.showCallDialog(bean);
    }
}
