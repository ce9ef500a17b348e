/*
 * On a row click, wraps the captured bean in a Bundle under the key "deptOrMemberBean" and sends
 * it to the adapter's handler as a message with what 113. The bean must be Serializable for
 * putSerializable to accept it.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class DetailClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final DeptOrMemberBean bean;

    DetailClickListener(final ContactListAdapter adapter,
            final DeptOrMemberBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        final Message msg = new Message();
        msg.what = 113;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("deptOrMemberBean", bean);
        msg.setData(bundle);
        adapter.handler.sendMessage(msg);

    }
}
