/*
 * Handles the server reply to a mail status change, which arrives as a JSON string in msg.obj. It
 * stores returnCode and description on the activity and shows the description when the reply is a
 * failure. On success, unless the mode it was built with is "1", it drops the item at the
 * activity's selectedPosition from mailList and refreshes the adapter.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMailHandler extends Handler

{
    final ReceiveMailActivity activity;
    private final String mode;

    DeleteMailHandler(ReceiveMailActivity paramReceiveMailActivity,
                      String paramString) {
        this.activity = paramReceiveMailActivity;
        this.mode = paramString;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message paramMessage)

    {
        super.handleMessage(paramMessage);
        try {
            // The waiting dialog is hidden before anything else, so it also closes when the reply
            // is empty.
            this.activity.hideWaitingDialog();
            String str3 = (String) paramMessage.obj;
            if (!TextUtils.isEmpty(str3)) {
                JSONObject localJSONObject = new JSONObject(str3);
                // The reply's returnCode and description are kept on the activity.
                this.activity.returnCode = localJSONObject
                        .getString("returnCode");
                this.activity.description = localJSONObject
                        .getString("description");
                // Any returnCode whose last character is 0 counts as success, for example "0" or
                // "10".
                if (!this.activity.returnCode.endsWith("0")) {
                    Toast.makeText(this.activity, this.activity.description, Toast.LENGTH_SHORT)
                            .show();
                } else if (!this.mode.equals("1")) {
                    // selectedPosition holds the index the long-click listener stored, which is
                    // the list position minus one.
                    this.activity.mailList.remove(this.activity.selectedPosition);
                    this.activity.mailAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException localJSONException) {
            // If parsing fails before description is set, this toast shows the value the field
            // held before.
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, this.activity.description, Toast.LENGTH_SHORT).show();
            localJSONException.printStackTrace();
        } catch (Exception localException) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, localException.toString(), Toast.LENGTH_SHORT).show();
            localException.printStackTrace();
        }
    }
}
