/*
 * Handles the server reply to a draft delete: it hides the waiting dialog, reads returnCode and
 * description from the JSON string in msg.obj, and closes the detail screen on success.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DraftMailDeleteHandler extends Handler {

    final DraftMailDetailActivity activity;

    DraftMailDeleteHandler(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            activity.hideWaitingDialog();
            String response = (String) msg.obj;
            // A null or empty reply does nothing beyond hiding the dialog.
            if (!TextUtils.isEmpty(response)) {
                JSONObject objectJson = new JSONObject(response);
                String resultCode = objectJson.getString("returnCode");
                String desciption = objectJson.getString("description");
                // Any code ending in "0" counts as success, so "0" and "10" both pass; the
                // description is toasted in both branches.
                if (resultCode.endsWith("0")) {
                    ShowUtils.showToast(desciption);
                    activity.finish();
                } else {
                    ShowUtils.showToast(desciption);
                }
            }
        } catch (JSONException e) {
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
