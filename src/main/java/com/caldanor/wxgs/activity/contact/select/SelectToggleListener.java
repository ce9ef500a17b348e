/*
 * Flips one bean's select flag on each click and asks the ContactSelectAdapter to redraw; e.g. a
 * selected bean becomes unselected.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SelectToggleListener implements View.OnClickListener {
    final ContactSelectAdapter adapter;

    private final DeptOrMemberBean bean;

    SelectToggleListener(ContactSelectAdapter adapter, DeptOrMemberBean b) {
        this.adapter = adapter;
        bean = b;
    }

    @Override
    public void onClick(View v) {
        if (bean.isSelect()) {
            bean.setSelect(false);
        } else {
            bean.setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }
}
