/*
 * Applies the select-all control to deptMembers, keeping activity.selectedMembers in step, then
 * refreshes the activity views and deptAdapter. When the label reads 全选, every member bean is
 * selected; any other label inverts each member's own selection instead. Beans of any other type
 * are left untouched.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SelectAllClickListener implements View.OnClickListener {
    final ContactsSelectLocalActivity activity;

    SelectAllClickListener(final ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final String text = activity.selectAllTextView.getText().toString();
        if (text.equals("全选")) {
            for (int i = 0; i < activity.deptMembers.size(); i++) {
                final DeptOrMemberBean bean = (DeptOrMemberBean) activity.deptMembers.get(i);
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

            for (int i = 0; i < activity.deptMembers.size(); i++) {
                final DeptOrMemberBean bean = (DeptOrMemberBean) activity.deptMembers.get(i);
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
        activity.deptAdapter.notifyDataSetChanged();

    }
}
