/*
 * Handler for the server reply to sending a reply mail. It hides the waiting dialog and parses the
 * JSON reply. On success it shows the server's description and closes the screen; otherwise it
 * shows a fixed failure toast.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyMailSendHandler extends Handler {
    final ReplyMailActivity activity;

    ReplyMailSendHandler(ReplyMailActivity a) {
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
                String returnCode = object.getString("returnCode");
                String description = object.getString("description");
                // Success is any returnCode ending in "0", so both "0" and "10" count. An empty
                // result keeps the screen open and shows no message.
                if (returnCode.endsWith("0")) {
                    ShowUtils.showToast(description);
                    activity.finish();
                } else {
                    ShowUtils.showToast("邮件发送失败，请检查邮箱地址是否正确");
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key is reported with a network toast; any other
            // exception shows its own text.
            activity.hideWaitingDialog();
            ShowUtils.showToast("网络不可用");
            e.printStackTrace();
        } catch (Exception e) {
            activity.hideWaitingDialog();
            ShowUtils.showToast(e.toString());
            e.printStackTrace();
        }
    }
}
