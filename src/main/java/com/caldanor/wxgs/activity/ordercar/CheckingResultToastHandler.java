/*
 * Handles a reply for CheckingDetailActivity by hiding the waiting dialog and toasting the
 * server's description, then closing the activity when returnCode ends in "0".
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class CheckingResultToastHandler extends Handler {
    final CheckingDetailActivity activity;

    CheckingResultToastHandler(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            String msgs = (String) msg.obj;
            JSONObject bodyObj = new JSONObject(msgs);
            String returnCode = bodyObj.getString("returnCode");
            String description = bodyObj.getString("description");
            // Hidden before the branch so both outcomes drop the dialog; if parsing throws first,
            // the catches hide it instead.
            this.activity.hideWaitingDialog();
            if (returnCode.endsWith("0")) {
                // The toast uses the base context, so it stays visible after finish closes the
                // activity.
                Toast.makeText(this.activity.getBaseContext(), description, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else {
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
