/*
 * Handles a tap on a first-level breadcrumb chip. It asks refreshHeadView to redraw the header for
 * that chip's level, and reloads deptList with the direct children of the department stored at
 * parentIds[position]. It then refreshes the adapter and the select-all label. The position is
 * fixed when the listener is built, so it must still be a valid index into parentIds.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

/**
 * Dept breadcrumb chip click listener
 */
class DeptCrumbClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;
    private final int position;

    DeptCrumbClickListener(GroupPickLocalContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.refreshHeadView(position);
        String whereClause = "parent_id = ? ";
        String[] whereArgs = new String[] { activity.parentIds.get(position) };
        // Rows come back ordered by type descending, then by order_index.
        ArrayList<DeptOrMemberBean> deptOrMemberBeanList = (ArrayList) activity.contactDao.query(null, whereClause, whereArgs, null, null, "type DESC ,order_index,null");
        activity.deptList.clear();
        for (int i = 0; i < deptOrMemberBeanList.size(); i++) {
            activity.deptList.add(deptOrMemberBeanList.get(i));
        }
        DebugLog.log("onSuccess", activity.deptList.size() + "");
        activity.deptAdapter.notifyDataSetChanged();
        activity.updateSelectAllButton();
    }
}
