/*
 * Handles the reply to the department-member tree call that DeptTreeClickListener starts.
 * parseDeptMembers parses the raw text with DeptOrMemberParser, replaces all rows of
 * table_deptormember with the flattened tree and records the update time in preferences. The
 * success and failure callbacks end the wait. onSuccess casts its argument to String, the same
 * type parseDeptMembers returns.
 */
package com.caldanor.wxgs.activity.mine;

import android.text.TextUtils;

import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.activity.contact.DeptOrMemberParser;
import com.caldanor.wxgs.activity.contact.DeptOrMemberResult;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class DeptTreeCallback implements AsyncLoader.AsyncCallback {
    final DeptTreeClickListener clickListener;

    DeptTreeCallback(DeptTreeClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onSuccess(Object result) {
        hideLoading((String) result);
    }

    @Override
    public Object onPreSuccess(String rawResult)
            throws Exception {
        return parseDeptMembers(rawResult);
    }

    /**
     * The result argument is not used. The method only hides the waiting dialog that
     * DeptTreeClickListener showed.
     */
    public void hideLoading(String result) {
        clickListener.activity.hideWaitingDialog();
    }

    @Override
    public void onFailure(Exception e) {
        // Shows the exception message, or a fixed retry text when the message is null or empty.
        clickListener.activity.hideLoading();
        DebugLog.log(
                "onFailure_getIvrList",
                e.getMessage());
        e.printStackTrace();
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            ShowUtils
                    .showToast("加载失败,请重试！");
        } else {
            ShowUtils.showToast(msg);
        }
    }


    public String parseDeptMembers(
            String result) throws Exception {
        MemberRowMapper tableMapper = new MemberRowMapper();
        MemberDao tableDao = new MemberDao(
                clickListener.activity.context,
                "table_deptormember",
                tableMapper);

        DebugLog.log(
                "onPreSuccess_getIvrList",
                result);
        DeptOrMemberResult memberResult = DeptOrMemberParser
                .parseResult(result);
        // A null parse result leaves the table untouched. A non-null one first deletes every row,
        // so a reply with an empty list leaves the table empty.
        if (memberResult != null) {
            tableDao.deleteAll();
            ArrayList<Serializable> members = new ArrayList<Serializable>();
            // Only top-level entries are visited, and flattenDeptTree adds each subtree into the
            // shared members list. A non-DeptOrMemberBean entry throws here after deleteAll, so
            // nothing is inserted.
            for (int i = 0; i < memberResult
                    .getResultList().size(); i++) {
                DeptOrMemberBean item = (DeptOrMemberBean) memberResult
                        .getResultList().get(i);
                this.clickListener.activity.flattenDeptTree(
                        item, members);
            }
            tableDao.insertAll(members);
            // The time is local, in yyyy-MM-dd HH:mm:ss form, and is written only when the tree
            // was stored.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(Calendar
                    .getInstance().getTime()
                    .getTime());//获取当前时间
            String str = formatter.format(curDate);
            clickListener.activity.preferences.writeLastUpdate(str);
        }
        // refreshMirror runs on both paths, including the one where parsing returned null.
        tableDao.refreshMirror();
        tableDao.refreshMirror();
        return result;
    }

}
