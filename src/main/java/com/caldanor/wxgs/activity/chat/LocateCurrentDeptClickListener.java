/*
 * Moves the local contacts picker to the signed-in user's department. It looks up currentUserId as
 * a member row in contactDao, then its parent as a dept row. It then sets the parentIds/deptNames
 * stack and fills deptList with that parent's children, ordered by type descending, then
 * order_index.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class LocateCurrentDeptClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    LocateCurrentDeptClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Serializable> list = activity.contactDao.query(
                null,
                "id = ? AND type = 'member'",
                new String[] { activity.currentUserId },
                null,
                null,
                null);
        // With no member row for currentUserId, a toast is shown and nothing else changes.
        if (list.size() <= 0) {
            Toast.makeText(activity, "对不起，未查询到当前用户！",
                    Toast.LENGTH_SHORT).show();
        } else {
            DeptOrMemberBean memberBean = (DeptOrMemberBean) list.get(0);
            ArrayList<Serializable> listFordept = activity.contactDao
                    .query(null, "id = ? AND type = 'dept'",
                            new String[] { memberBean.getParent_id() },
                            null, null, null);
            // When the parent dept row is missing, the fixed id "000010001" and its name are
            // appended to the existing stack instead of replacing it. The children listed below
            // still come from the member's parent_id.
            if (listFordept.size() <= 0) {
                Toast.makeText(activity, "对不起，未查询到当前用户所在部门！",
                        Toast.LENGTH_SHORT).show();
                activity.parentIds.add("000010001");
                activity.deptNames.add("示例机构");
            } else {
                DeptOrMemberBean deptBean = (DeptOrMemberBean) listFordept
                        .get(0);
                // Both lists are cleared together so that parentIds and deptNames stay
                // index-aligned, each holding one entry.
                activity.parentIds.clear();
                activity.deptNames.clear();
                activity.parentIds.add(deptBean.getId());
                activity.deptNames.add(deptBean.getDept_short());
            }
            // refreshHeadView is given index 0 in both branches.
            activity.refreshHeadView(0);
            activity.deptList.clear();
            ArrayList<Serializable> lists = activity.contactDao.query(null,
                    "parent_id = ? ",
                    new String[] { memberBean.getParent_id() }, null, null,
                    "type DESC ,order_index,null");
            for (int j = 0; j < lists.size(); j++) {
                activity.deptList.add((DeptOrMemberBean) lists.get(j));
            }
            DebugLog.log("onSuccess", activity.deptList.size() + "");
            activity.deptAdapter.notifyDataSetChanged();
            activity.updateSelectAllButton();
        }
    }
}
