/*
 * Toggles the captured bean's selection, mirrors it into the adapter's selectedItems, posts
 * message 112 to the handler and redraws the list. In single-select mode the list is cleared
 * first, so it holds only the newly selected bean, or nothing after a deselect.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SelectClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final DeptOrMemberBean bean;

    SelectClickListener(final ContactListAdapter adapter,
            final DeptOrMemberBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        bean.setSelect(!bean.isSelect());

        if (adapter.singleSelect) {
            if (bean.isSelect()) {
                adapter.selectedItems.clear();
                adapter.selectedItems.add(bean);
            }
            else {
                adapter.selectedItems.clear();
            }
        }
        else {
            if (bean.isSelect()) {
                // Removing before adding keeps the bean listed once even if it was already
                // present.
                adapter.selectedItems.remove(bean);
                adapter.selectedItems.add(bean);
            }
            else {
                adapter.selectedItems.remove(bean);
            }
        }
        adapter.handler.sendEmptyMessage(112);
        adapter.notifyDataSetChanged();
    }
}
