/*
 * Handles the contact list response that AsyncLoader fetches for ContactsSelectLocalActivity.
 * onPreSuccess parses the raw text, replaces every stored row in contactDao with the members
 * collected from it, and records an update time, then returns the text unchanged. onSuccess casts
 * that text back to a String, clicks searchAllButton and searchDataButton, and closes the progress
 * dialog. onFailure closes the dialog and shows the exception message, or a fixed text if the
 * message is empty.
 */
package com.caldanor.wxgs.activity.contact.select;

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
import java.util.Date;

class IvrListCallback implements AsyncLoader.AsyncCallback {
    final ContactsSelectLocalActivity activity;

    IvrListCallback(final ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object data) {
        final String result = (String) data;

        handleSuccess(result);
    }

    @Override
    public Object onPreSuccess(String data) throws Exception {
        return parseIvrList(data);
    }

    public void handleSuccess(final String result) {
        DebugLog.d("onSuccess_getIvrList", result);
        activity.searchAllButton.performClick();
        activity.searchDataButton.performClick();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(final Exception e) {
        activity.dismissProgressDialog();
        DebugLog.d("onFailure_getIvrList", e.getMessage());
        e.printStackTrace();
        // A null or empty exception message falls back to the fixed toast text.
        final String error = e.getMessage();
        if (TextUtils.isEmpty(error)) {
            Toast.makeText(activity, "加载失败,请重试！", Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    public String parseIvrList(final String result) throws Exception {
        DebugLog.d("onPreSuccess_getIvrList", result);
        final DeptOrMemberResult deptMemberHttpResult = DeptOrMemberParser
                .parseResult(result);
        // A null parse result leaves both the stored contacts and the last update time untouched.
        if (deptMemberHttpResult != null) {

            // Rows are deleted before inserting, so the table holds only the members from this
            // response.
            activity.contactDao.deleteAll();

            final ArrayList<Serializable> list = new ArrayList<Serializable>();

            for (int i = 0; i < deptMemberHttpResult.getResultList().size(); i++) {
                final DeptOrMemberBean dm = (DeptOrMemberBean) deptMemberHttpResult
                        .getResultList().get(i);

                // Each top-level bean is handed to collectMembers with one shared list, and that
                // list is then stored with a single insertAll call.
                activity.collectMembers(dm, list);
            }

            // 加入到通讯录数据库当中
            activity.contactDao.insertAll(list);

            // The time stamp is the device's local time, with a 24-hour clock down to seconds.
            final SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            final Calendar calendar = Calendar.getInstance();
            final Date date = calendar.getTime();
            final String lastUpdate = formatter.format(date);
            activity.prefsManager.writeLastUpdate(lastUpdate);

        }

        // Returns the input unchanged so onSuccess receives the same text that was logged here.
        return result;
    }

}
