/*
 * Handles the reply to the send request on the forwarding screen. It hides the waiting dialog on
 * every path, then parses the JSON string carried in msg.obj.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForwardResultHandler extends Handler {
    final ForwardMailActivity activity;

    ForwardResultHandler(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            activity.hideWaitingDialog();
            String response = (String) msg.obj;
            // An empty or null reply only hides the dialog. No toast is shown and the screen stays
            // open.
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                String returnCode = json.getString("returnCode");
                String description = json.getString("description");
                // Success is judged by the last character of returnCode, so "0" and "100" both
                // count. On success the server's description is shown and the screen closes; any
                // other code shows a generic failure toast.
                if (returnCode.endsWith("0")) {
                    ShowUtils.showToast(description);
                    activity.finish();
                } else {
                    ShowUtils.showToast("邮件发送失败，请检查邮箱地址是否正确");
                }
            }
        } catch (JSONException e) {
            // A missing key or a non-JSON reply ends here and is reported as a network error.
            activity.hideWaitingDialog();
            ShowUtils.showToast("网络不可用");
            e.printStackTrace();
        } catch (Exception e2) {
            // Any other error, such as msg.obj not being a String, shows the exception text.
            activity.hideWaitingDialog();
            ShowUtils.showToast(e2.toString());
            e2.printStackTrace();
        }
    }
}
