/*
 * Handles the reply to a create-project request. It hides the waiting dialog, parses msg.obj as
 * JSON and reads returnCode and description. Code "0" shows a success toast, sets RESULT_OK and
 * finishes the activity. Any other code shows description in a toast and leaves the form open.
 */
package com.caldanor.wxgs.activity.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.utils.LogX;

import org.json.JSONException;
import org.json.JSONObject;

class NewProjectHandler extends Handler {
    final NewProjectActivity activity;
    NewProjectHandler(NewProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogX.getInstance().e("test", (String) msg.obj);
        // The dialog is hidden before parsing, so a malformed reply still closes it even though
        // the catch blocks below only print a trace.
        activity.hideWaitingDialog();
        try {
            String json = (String) msg.obj;
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException if either key is missing, so a reply without
            // description fails even when returnCode is "0".
            String returnCode = jsonObject.getString("returnCode");
            String description = jsonObject.getString("description");

            if (returnCode.equals("0")) {
                Toast.makeText(activity.context, "创建成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }else{
                Toast.makeText(activity.context, description, Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
