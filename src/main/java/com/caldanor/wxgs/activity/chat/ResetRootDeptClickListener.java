/*
 * Resets the search panel's stack to the single fixed id "000010001" and its name. It refills
 * searchMembers with that id's children from contactDao, ordered by type descending, then
 * order_index. It then refreshes the search header, list and select-all button.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class ResetRootDeptClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    ResetRootDeptClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Both lists are cleared before the add so they hold one index-aligned entry, which
        // matches refreshSearchHeadView(0).
        activity.searchParentIds.clear();
        activity.searchDeptNames.clear();
        activity.searchParentIds.add("000010001");
        activity.searchDeptNames.add("示例机构");
        activity.refreshSearchHeadView(0);

        // searchMembers is refilled in place before searchAdapter is notified.
        activity.searchMembers.clear();
        ArrayList<Serializable> lists = activity.contactDao.query(null,
                "parent_id = ? ", new String[] { "000010001" }, null, null,
                "type DESC ,order_index,null");
        for (int j = 0; j < lists.size(); j++) {
            activity.searchMembers.add((DeptOrMemberBean) lists.get(j));
        }
        DebugLog.log("onSuccess", activity.searchMembers.size() + "");
        activity.searchAdapter.notifyDataSetChanged();
        activity.updateSearchSelectAllButton();

    }
}
