/*
 * Click handler for a row's fixed-line icon that passes its bean to
 * ContactListAdapter.callContact, which opens the fixed-line dialog or shows a toast.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

/**
 * 显示固话拨打对话框
 */
class ShowCallDialogListener implements View.OnClickListener {
    private final DeptOrMemberBean bean;
    final ContactListAdapter adapter;

    ShowCallDialogListener(ContactListAdapter adapter,DeptOrMemberBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(View view) {
    	adapter.callContact(bean);
    }
}
