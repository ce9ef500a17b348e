/*
 * Handles the full-tree reply requested by forceFullReload. onPreSuccess parses the XML, replaces
 * the whole local table with the flattened trees and stamps the current time as the last update.
 * onSuccess then broadcasts so the contact list screen can reload. onFailure only logs the error
 * and shows its message as a toast.
 */
package com.caldanor.wxgs.activity.contact.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.caldanor.wxgs.activity.contact.DeptOrMemberResult;
import com.caldanor.wxgs.activity.contact.DeptOrMemberParser;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class IvrBroadcastCallback implements AsyncLoader.AsyncCallback {
    final ContactService service;

    IvrBroadcastCallback(ContactService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object result) {
        broadcastIvrLoaded((String) result);
    }

    @Override
    public Object onPreSuccess(String xml) throws Exception {
        return parseAndStore(xml);
    }

    /**
     * Runs after onPreSuccess. updating is cleared here as well as at the end of parseAndStore.
     */
    public void broadcastIvrLoaded(String xml) {
        DebugLog.log("onSuccess_getIvrList", xml);
        Intent intentBrocast = new Intent();
        intentBrocast.setAction("com.caldanor.wxgs.activity.contact.ContactsLocalFragment");
        this.service.sendBroadcast(intentBrocast);
        this.service.updating = false;
    }

    @Override
    public void onFailure(Exception exception) {
        DebugLog.log("onFailure_getIvrList", exception.getMessage());
        System.out.println(exception.getMessage());
        // The updating flag is left as it was on this path.
        ShowUtils.showToast(exception.getMessage());
    }

    @SuppressLint({"SimpleDateFormat"})
    public String parseAndStore(String xml) throws Exception {
        DebugLog.log("onPreSuccess_getIvrList", xml);
        DeptOrMemberResult result = DeptOrMemberParser.parseResult(xml);
        // An unparsable reply leaves the existing rows, the stored time and updating untouched.
        if (result == null) {
            return xml;
        }
        // Every old row is removed first, so rows absent from the reply do not survive.
        this.service.deptMemberTable.deleteAll();
        Log.d("数据", result.getResultList().toString());
        ArrayList<Serializable> flatArr = new ArrayList<>();
        // Each top-level entry is flattened together with its descendants into one list for a
        // single insertAll.
        for (int i = 0; i < result.getResultList().size(); i++) {
            this.service.flattenTree((DeptOrMemberBean) result.getResultList().get(i), flatArr);
        }
        this.service.deptMemberTable.insertAll(flatArr);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format accepts a Number as epoch milliseconds, so the boxed Long is formatted
        // as the current local time.
        this.service.prefs.writeLastUpdate(format.format(Long.valueOf(Calendar.getInstance().getTime().getTime())));
        this.service.deptMemberTable.refreshMirror();
        this.service.updating = false;
        return xml;
    }
}
