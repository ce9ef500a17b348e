/*
 * Drills into a department tapped in the second-tab list. For non-member rows it pushes the id and
 * short name onto searchParentIds and searchDeptNames, and redraws the search header at the new
 * last index. It then replaces searchMembers with that department's children from contactDao.
 * Member rows are ignored. It matches GroupPickHandler's case 113 step for step.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

/**
 * Second-level (sub) dept list item click listener
 */
class SecondLevelItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPickLocalContactsActivity activity;

    SecondLevelItemClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        if (!activity.searchMembers.get(position).getType().equals("member")) {
            activity.searchParentIds.add(activity.searchMembers.get(position).getId());
            activity.searchDeptNames.add(activity.searchMembers.get(position).getDept_short());
            activity.refreshSearchHeadView(activity.searchDeptNames.size() - 1);
            String whereClause = "parent_id = ? ";
            // The id is read before searchMembers is cleared, because after the clear, position no
            // longer indexes the tapped row.
            String[] whereArgs = new String[] { activity.searchMembers.get(position).getId() };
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
}
