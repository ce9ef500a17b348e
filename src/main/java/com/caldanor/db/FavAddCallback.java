/*
 * Handles the result of the server call that adds a favourite contact. The pre-success hook logs
 * the raw response string and passes it through unchanged, and success only logs it. Failure logs,
 * prints the stack trace and shows a toast through the owning dao's context.
 */
package com.caldanor.db;

import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader.AsyncCallback;

class FavAddCallback implements AsyncCallback {
    final FavContactDao dao;

    @Override
    public void onSuccess(Object obj) {
        // Casts to String, the type handlePreSuccess returns; a value of any other type throws
        // ClassCastException.
        onSuccess((String) obj);
    }

    @Override
    public Object onPreSuccess(String s) throws Exception {
        return handlePreSuccess(s);
    }

    FavAddCallback(FavContactDao favcontactdao) {
        dao = favcontactdao;
    }

    public void onSuccess(String s) {
        DebugLog.log("onSuccess_sendToServerAdd", s);
    }

    @Override
    public void onFailure(Exception e) {
        DebugLog.log("onFailure_sendToServerAdd", e.getMessage());
        e.printStackTrace();
        String s = e.getMessage();
        // TextUtils.isEmpty treats both null and "" as empty, so an exception without a message
        // gets the fixed fallback text instead of a blank toast.
        if (TextUtils.isEmpty(s))
        {
            Toast.makeText(dao.context, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u91CD\u8BD5\uFF01", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Toast.makeText(dao.context, s, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public String handlePreSuccess(String s) throws Exception {
        DebugLog.log("onPreSuccess_sendToServerAdd", s);
        return s;
    }
}
