/*
 * Handles the JSON reply in message.obj for NewMailActivity. A returnCode ending in 0 toasts the
 * server description and finishes the activity. Any other code toasts a fixed failure message and
 * keeps the screen open.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCallback extends Handler {
    final NewMailActivity activity;

	SendCallback(NewMailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"NewApi"})
    public void handleMessage(Message message) {
        super.handleMessage(message);

        try {
            // The dialog is hidden before parsing, so an empty reply returns with the dialog
            // closed and no toast.
            this.activity.hideWaitingDialog();
            String response = (String)message.obj;
            if (TextUtils.isEmpty(response)) {
                return;
            }

            JSONObject json = new JSONObject(response);
            String returnCode = json.getString("returnCode");
            String description = json.getString("description");
            if (returnCode.endsWith("0")) {
                ShowUtils.showToast(description);
                this.activity.finish();
                return;
            }

            ShowUtils.showToast("邮件发送失败，请检查邮箱地址是否正确");
        } catch (JSONException e) {
            this.activity.hideWaitingDialog();
            ShowUtils.showToast("网络不可用");
            e.printStackTrace();
			return;
        } catch (Exception e) {
            this.activity.hideWaitingDialog();
            ShowUtils.showToast(e.toString());
            e.printStackTrace();
            return;
        }
    }
}
