/*
 * Handles a tap on a second-tab breadcrumb chip. It redraws the search header for that chip's
 * level and reloads searchMembers with the children of searchParentIds[position] from contactDao,
 * ordered by type descending and then order_index. It then refreshes searchAdapter and the second
 * select-all label. The position is fixed when the listener is built and must still be a valid
 * index into searchParentIds.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

/**
 * Sub dept breadcrumb chip click listener
 */
class SubDeptCrumbClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;
    private final int position;

    SubDeptCrumbClickListener(GroupPickLocalContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.refreshSearchHeadView(position);
        String whereClause = "parent_id = ? ";
        String[] whereArgs = new String[] { activity.searchParentIds.get(position) };
        ArrayList<DeptOrMemberBean> deptOrMemberBeanList = (ArrayList) activity.contactDao.query(null, whereClause, whereArgs, null, null, "type DESC ,order_index,null");
        activity.searchMembers.clear();
        for (int i = 0; i < deptOrMemberBeanList.size(); i++) {
            activity.searchMembers.add(deptOrMemberBeanList.get(i));
        }
        DebugLog.log("onSuccess", activity.searchMembers.size() + "");
        activity.searchAdapter.notifyDataSetChanged();
        activity.updateSearchSelectAllButton();
    }
}
