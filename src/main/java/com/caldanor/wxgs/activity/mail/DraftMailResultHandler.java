/*
 * Handles the server reply to removing a draft from the list: on success it drops the row that
 * pendingCount selects from mailList, redraws the list and toasts the server description.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DraftMailResultHandler extends Handler {

    final DraftMailActivity activity;

    DraftMailResultHandler(DraftMailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            activity.hideWaitingDialog();
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                JSONObject emailInfo = new JSONObject(result);
                activity.returnCode = emailInfo.getString("returnCode");
                activity.description = emailInfo.getString("description");
                // Success is any returnCode ending in "0". pendingCount must still select the row
                // being removed, because mailList is not searched for it.
                if (activity.returnCode.endsWith("0")) {
                    activity.mailList.remove(activity.pendingCount);
                    activity.adapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();

                }
            }
        } catch (JSONException e) {
            activity.hideWaitingDialog();
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            activity.hideWaitingDialog();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
