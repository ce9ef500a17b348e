/*
 * Dispatches messages for the group picker. A what of 111 clicks both search buttons, 112 calls
 * refreshSelection, and 113 drills the second-tab list into the department carried in the message
 * bundle. Any other what value is ignored. It runs on the Looper of the thread that created it.
 */
package com.caldanor.wxgs.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

/**
 * Handler for this activity's UI messages
 */
class GroupPickHandler extends Handler {
    final GroupPickLocalContactsActivity activity;

    GroupPickHandler(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // Reload both contact lists
                activity.searchAllBtn.performClick();
                activity.searchDataBtn.performClick();
                break;
            case 112:
                activity.refreshSelection();
                break;
            case 113:
                // Case 113 expects a Serializable DeptOrMemberBean under the key deptOrMemberBean
                // in the message data, because getType is called on it right away.
                DeptOrMemberBean deptOrMemberBean = (DeptOrMemberBean) msg.getData().getSerializable("deptOrMemberBean");
                if (!deptOrMemberBean.getType().equals("member")) {
                    activity.searchParentIds.add(deptOrMemberBean.getId());
                    activity.searchDeptNames.add(deptOrMemberBean.getDept_short());
                    // The new level's index is size minus one. For example, pushing onto a list
                    // that held two names gives a size of 3, so the header is redrawn at index 2.
                    activity.refreshSearchHeadView(activity.searchDeptNames.size() - 1);
                    String whereClause = "parent_id = ? ";
                    String[] whereArgs = new String[] { deptOrMemberBean.getId() };
                    ArrayList<DeptOrMemberBean> deptOrMemberBeanList = (ArrayList) activity.contactDao.query(null, whereClause, whereArgs, null, null, "type DESC ,order_index,null");
                    activity.searchMembers.clear();
                    for (int i = 0; i < deptOrMemberBeanList.size(); i++) {
                        activity.searchMembers.add(deptOrMemberBeanList.get(i));
                    }
                    DebugLog.log("onSuccess", activity.searchMembers.size() + "");
                    activity.searchAdapter.notifyDataSetChanged();
                    activity.updateSearchSelectAllButton();
                }
                break;
            default:
                break;
        }
    }
}
