/*
 * Handles a reply to an action sent from CheckingDetailActivity: a returnCode ending in "0" closes
 * the activity, otherwise the waiting dialog is hidden and the server's description toasted.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class CheckingResultHandler extends Handler {
    final CheckingDetailActivity activity;

    CheckingResultHandler(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            String msgs = (String) msg.obj;
            // Parse errors hide the dialog; a JSONException also toasts its text, while other
            // exceptions are only logged.
            JSONObject bodyObj = new JSONObject(msgs);
            String returnCode = bodyObj.getString("returnCode");
            String description = bodyObj.getString("description");
            // On success the activity finishes without a toast, unlike CheckingResultToastHandler.
            if (returnCode.endsWith("0")) {
                this.activity.finish();
            } else {
                this.activity.hideWaitingDialog();
                Toast.makeText(this.activity.getBaseContext(), description, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity.getBaseContext(), e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.hideWaitingDialog();
        }

    }
}
