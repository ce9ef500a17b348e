/*
 * Handles the incremental reply requested by fetchChanges with the stored last-update time. The
 * parse step merges the changed entries into the existing table with saveAll, without deleting
 * other rows, then stamps the current time and clears updating. It also reports the change count
 * to UpdateHandler for a toast. onSuccess broadcasts the same action as the full reload, so the
 * list screen reloads.
 */
package com.caldanor.wxgs.activity.contact.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;

import com.caldanor.wxgs.activity.contact.DeptOrMemberResult;
import com.caldanor.wxgs.activity.contact.DeptOrMemberParser;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class LastChangesCallback implements AsyncLoader.AsyncCallback {
    final ContactService service;

    LastChangesCallback(ContactService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object result) {
        broadcastChangesLoaded((String) result);
    }

    @Override
    public Object onPreSuccess(String xml) throws Exception {
        return parseAndStoreChanges(xml);
    }

    public void broadcastChangesLoaded(String xml) {
        DebugLog.log("onSuccess_getLastDeptAndMemberList", xml);
        Intent intentBrocast = new Intent();
        intentBrocast.setAction("com.caldanor.wxgs.activity.contact.ContactsLocalFragment");
        this.service.sendBroadcast(intentBrocast);
    }

    @Override
    public void onFailure(Exception exception) {
        // Clearing the flag here lets the next onStartCommand retry the sync.
        this.service.updating = false;
        DebugLog.log("onFailure_getLastDeptAndMemberList", exception.getMessage());
    }

    @SuppressLint({"SimpleDateFormat"})
    public String parseAndStoreChanges(String xml) throws Exception {
        DebugLog.log("onPreSuccess_getLastDeptAndMemberList", xml);
        DeptOrMemberResult changeList = DeptOrMemberParser.parseDeptAndUserList(xml);
        if (changeList == null) {
            // With no parsable change list the stored time is kept, so the next sync asks for
            // changes since the same point.
            this.service.updating = false;
            return xml;
        }
        ArrayList<Serializable> flatArr = new ArrayList<>();
        // This counts top-level entries only: two departments with three members each report 2,
        // while 8 rows are flattened and saved.
        int NumOfSql = changeList.getResultList().size();
        System.out.println(changeList.getResultList().toString());
        Message message = new Message();
        message.what = 12345;
        message.arg1 = NumOfSql;
        // The message goes through the service's handler, so UpdateHandler shows the toast on that
        // handler's looper.
        this.service.handler.sendMessage(message);
        for (int i = 0; i < NumOfSql; i++) {
            this.service.flattenTree((DeptOrMemberBean) changeList.getResultList().get(i), flatArr);
        }
        this.service.deptMemberTable.saveAll(flatArr);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.service.prefs.writeLastUpdate(format.format(Calendar.getInstance().getTime()));
        this.service.deptMemberTable.refreshMirror();
        this.service.updating = false;
        return xml;
    }
}
