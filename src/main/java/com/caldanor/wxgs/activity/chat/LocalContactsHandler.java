/*
 * Dispatches UI-thread messages for the local contacts picker by msg.what. Code 113 opens a
 * department level, 112 calls refreshSelection, 111 clicks searchAllBtn and then searchDataBtn,
 * and any other code is ignored.
 */
package com.caldanor.wxgs.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class LocalContactsHandler extends Handler {
    final GroupPickLocalContactsActivity activity;

    LocalContactsHandler(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 113:
            // The bean arrives as a Serializable in the message Bundle under the key
            // "deptOrMemberBean".
            DeptOrMemberBean bean = (DeptOrMemberBean) msg.getData()
                    .getSerializable("deptOrMemberBean");
            // Any bean whose type is not "member" is opened as a new level. A "member" bean under
            // 113 changes nothing.
            if (!bean.getType().equals("member")) {
                activity.parentIds.add(bean.getId());
                activity.deptNames.add(bean.getDept_short());
                // The new id and name are pushed onto parentIds and deptNames first, so their
                // index is deptNames.size() - 1. With two names already present, refreshHeadView
                // gets 2.
                activity.refreshHeadView(activity.deptNames
                        .size() - 1);
                ArrayList<Serializable> lists = activity.contactDao
                        .query(null,
                                "parent_id = ? ",
                                new String[] { bean.getId() },
                                null,
                                null,
                                "type DESC ,order_index,null");
                // deptList is refilled in place, not replaced, before deptAdapter is notified and
                // the select-all button is updated.
                activity.deptList.clear();
                for (int j = 0; j < lists.size(); j++) {
                    activity.deptList.add((DeptOrMemberBean) lists
                            .get(j));
                }
                DebugLog.log("onSuccess", activity.deptList.size()
                        + "");
                activity.deptAdapter.notifyDataSetChanged();
                activity.updateSelectAllButton();
            }
            break;
        case 112:
            activity.refreshSelection();
            break;
        case 111:
            activity.searchAllBtn.performClick();
            activity.searchDataBtn.performClick();
            break;

        default:
            break;

        }
    }
}
