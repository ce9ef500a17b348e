/*
 * AsyncLoader callback for the department and member tree request. onPreSuccess parses the raw
 * response. When parsing yields a result, it replaces every row in contactDao with the collected
 * members and records the current time as the last update. onSuccess reloads both lists by
 * clicking the two search buttons and dismisses the progress dialog. onFailure dismisses the
 * dialog and toasts the exception message, or a fixed fallback text when the message is empty.
 */
package com.caldanor.wxgs.activity.chat;

import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.activity.contact.DeptOrMemberParser;
import com.caldanor.wxgs.activity.contact.DeptOrMemberResult;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * IVR dept list async callback
 */
class IvrListCallback implements AsyncLoader.AsyncCallback {
    final GroupPickLocalContactsActivity activity;

    IvrListCallback(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object result) {
        // The result is the raw response string that parseIvrList passed through, and it is only
        // logged.
        String message = (String) result;
        onIvrListLoaded(message);
    }

    @Override
    public Object onPreSuccess(final String responseInfo) throws Exception {
        String preSuccessResult = parseIvrList(responseInfo);
        return preSuccessResult;
    }

    public void onIvrListLoaded(String message) {
        DebugLog.log("onSuccess_getIvrList", message);
        activity.searchAllBtn.performClick();
        activity.searchDataBtn.performClick();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(final Exception e) {
        activity.dismissProgressDialog();
        DebugLog.log("onFailure_getIvrList", e.getMessage());
        e.printStackTrace();
        String message = e.getMessage();
        // TextUtils.isEmpty treats both a null and an empty message as empty, so either one shows
        // the fallback text.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(activity, "加载失败,请重试！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public String parseIvrList(String responseInfo) throws Exception {
        // Replace the local contacts with the parsed response
        DebugLog.log("onPreSuccess_getIvrList", responseInfo);
        String message = responseInfo;
        DeptOrMemberResult result = DeptOrMemberParser.parseResult(responseInfo);
        if (result != null) {
            // Existing rows are deleted only when parsing returned a result, so a null result
            // leaves the stored contacts untouched.
            activity.contactDao.deleteAll();
            ArrayList<Serializable> members = new ArrayList<Serializable>();
            for (int i = 0; i < result.getResultList().size(); i++) {
                DeptOrMemberBean beanA = (DeptOrMemberBean) result.getResultList().get(i);
                // collectMembers fills the shared members list from each top-level bean, so one
                // insertAll call writes them all.
                activity.collectMembers(beanA, members);
            }
            activity.contactDao.insertAll(members);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            activity.prefsManager.writeLastUpdate(sdf.format(Calendar.getInstance().getTime()));
        }
        return message;
    }
}
