/*
 * Forwards a click on a row's landline button to the adapter's call dialog for the bean captured
 * when the listener was built.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class CallDialogClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final DeptOrMemberBean bean;

    CallDialogClickListener(final ContactListAdapter adapter,
            final DeptOrMemberBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        adapter.showCallDialog(bean);

    }
}
