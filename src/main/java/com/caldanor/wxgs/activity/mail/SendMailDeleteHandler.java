/*
 * Handler for the server reply to deleting one mail from the send mail list. It hides the waiting
 * dialog. On success it removes the entry at loadedCount, which the long-click listener set, from
 * mailList and refreshes the adapter.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class SendMailDeleteHandler extends Handler {
    final SendMailActivity activity;

    SendMailDeleteHandler(SendMailActivity a) {
        activity = a;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            activity.hideWaitingDialog();
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // The reply is kept on the activity. A returnCode ending in "0"
                // counts as success, and either way the server's description is shown.
                activity.returnCode = object.getString("returnCode");
                activity.description = object.getString("description");
                if (activity.returnCode.endsWith("0")) {
                    // loadedCount is the long-pressed position minus one, so a long press at
                    // position 3 removes index 2. The list must not change between the long press
                    // and this reply, or a different row is removed.
                    activity.mailList.remove(activity.loadedCount);
                    activity.mailAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.description,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.description,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key is reported with a network toast; any other
            // exception shows its own text.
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
