/*
 * Applies the second select-all control to deptMembers2, then refreshes the activity views and
 * adapter2. When the label reads 全选, every member bean is selected; any other label inverts each
 * member's selection. It writes to the same selectedMembers list as the main list, so choices from
 * both lists gather in one place.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SelectAllResultClickListener implements View.OnClickListener {
    final ContactsSelectLocalActivity activity;

    SelectAllResultClickListener(final ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final String text = activity.selectAllTextView2.getText().toString();
        if (text.equals("全选")) {
            for (int i = 0; i < activity.deptMembers2.size(); i++) {
                final DeptOrMemberBean bean = (DeptOrMemberBean) activity.deptMembers2.get(i);
                if (bean.getType().equals("member")) {
                    bean.setSelect(true);
                    // Removing before adding keeps a bean that was already selected from being
                    // listed twice; it ends up last in selectedMembers.
                    activity.selectedMembers.remove(bean);
                    activity.selectedMembers.add(bean);
                }
            }
        }
        else {

            for (int i = 0; i < activity.deptMembers2.size(); i++) {
                final DeptOrMemberBean bean = (DeptOrMemberBean) activity.deptMembers2.get(i);
                if (bean.getType().equals("member")) {
                    // The inversion is per bean: if A is selected and B is not, the click leaves A
                    // cleared and B selected.
                    bean.setSelect(!bean.isSelect());

                    if (bean.isSelect()) {
                        activity.selectedMembers.remove(bean);
                        activity.selectedMembers.add(bean);
                    }
                    else {
                        activity.selectedMembers.remove(bean);
                    }
                }

            }
        }
        activity.refreshViews();
        activity.adapter2.notifyDataSetChanged();
    }
}
