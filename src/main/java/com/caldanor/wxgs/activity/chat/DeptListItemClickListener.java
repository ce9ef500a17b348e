/*
 * Drills into a department when a non-member row of the first-level list is tapped. The
 * department's id and short name are pushed onto parentIds and deptNames, and the header is
 * redrawn at the new last index. deptList is then replaced with that department's children from
 * contactDao. Taps on rows whose type is "member" do nothing here.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

/**
 * First-level dept list item click listener
 */
class DeptListItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPickLocalContactsActivity activity;

    DeptListItemClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        if (!activity.deptList.get(position).getType().equals("member")) {
            activity.parentIds.add(activity.deptList.get(position).getId());
            activity.deptNames.add(activity.deptList.get(position).getDept_short());
            activity.refreshHeadView(activity.deptNames.size() - 1);
            String whereClause = "parent_id = ? ";
            // The id is read before deptList is cleared below, because after the clear, position
            // no longer points at the tapped row.
            String[] whereArgs = new String[] { activity.deptList.get(position).getId() };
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
}
