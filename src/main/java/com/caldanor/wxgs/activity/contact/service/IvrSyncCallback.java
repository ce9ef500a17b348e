/*
 * Handles a full-tree reply the same way as IvrBroadcastCallback's parse step: it replaces every
 * local row with the flattened trees and stamps the current time. It sends no broadcast, shows no
 * toast and never touches updating, and onSuccess and onFailure only log.
 */
package com.caldanor.wxgs.activity.contact.service;

import android.annotation.SuppressLint;

import com.caldanor.wxgs.activity.contact.DeptOrMemberResult;
import com.caldanor.wxgs.activity.contact.DeptOrMemberParser;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class IvrSyncCallback implements AsyncLoader.AsyncCallback {
    final ContactService service;

    IvrSyncCallback(ContactService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object result) {
        logIvrSuccess((String) result);
    }

    @Override
    public Object onPreSuccess(String xml) throws Exception {
        return parseAndStore(xml);
    }

    public void logIvrSuccess(String xml) {
        DebugLog.log("onSuccess_getIvrList", xml);
    }

    @Override
    public void onFailure(Exception exception) {
        DebugLog.log("onFailure_getIvrList", exception.getMessage());
    }

    @SuppressLint({"SimpleDateFormat"})
    public String parseAndStore(String xml) throws Exception {
        DebugLog.log("onPreSuccess_getIvrList", xml);
        DeptOrMemberResult result = DeptOrMemberParser.parseResult(xml);
        // A null parse result returns early and keeps the existing rows and the stored time.
        if (result == null) {
            return xml;
        }
        this.service.deptMemberTable.deleteAll();
        ArrayList<Serializable> flatArr = new ArrayList<>();
        // Each top-level entry adds itself and all its descendants, in pre-order, to flatArr.
        for (int i = 0; i < result.getResultList().size(); i++) {
            this.service.flattenTree((DeptOrMemberBean) result.getResultList().get(i), flatArr);
        }
        this.service.deptMemberTable.insertAll(flatArr);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.service.prefs.writeLastUpdate(format.format(Long.valueOf(Calendar.getInstance().getTime().getTime())));
        // refreshMirror runs after both the insert and the timestamp write, once the table holds
        // its final rows.
        this.service.deptMemberTable.refreshMirror();
        return xml;
    }
}
