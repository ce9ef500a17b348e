/*
 * Handles a JSON reply delivered as a string in message.obj for MailDetailActivity. On a success
 * code it returns RESULT_OK with the activity's position to the caller and finishes. Otherwise it
 * toasts the server description, or the exception text when parsing or handling fails.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultHandler extends Handler {
    final MailDetailActivity activity;

	DeleteResultHandler(MailDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"NewApi"})
    public void handleMessage(Message message) {
        super.handleMessage(message);

        try {
            // The waiting dialog is hidden first, so it is closed even when an empty reply returns
            // silently below.
            this.activity.hideWaitingDialog();
            String response = (String)message.obj;
            if (TextUtils.isEmpty(response)) {
                return;
            }

            JSONObject json = new JSONObject(response);
            String returnCode = json.getString("returnCode");
            String description = json.getString("description");
            // Any code ending in 0 counts as success, e.g. "0" or "100".
            if (returnCode.endsWith("0")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives position as an intent extra in its onActivityResult.
                intent.putExtra("position", this.activity.position);
                // 设置结果，并进行传送
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }

            Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        } catch (Exception e) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
    }
}
