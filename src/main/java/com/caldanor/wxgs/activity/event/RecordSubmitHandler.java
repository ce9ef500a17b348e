/*
 * Handles the server reply after NewProjectRecordActivity submits a record. The waiting dialog is
 * closed first, then the JSON reply's description is toasted. On returnCode "0" the activity
 * returns RESULT_OK with the isSucess extra set to true and finishes.
 */
package com.caldanor.wxgs.activity.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志文件上传handler
 *
 */
class RecordSubmitHandler extends Handler {

    final NewProjectRecordActivity activity;

    RecordSubmitHandler(NewProjectRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogX.getInstance().e("test", (String) msg.obj);
        activity.hideWaitingDialog();
        try {
            String resultStr = (String) msg.obj;
            JSONObject result = new JSONObject(resultStr);
            String returnCode = result.getString("returnCode");
            String description = result.getString("description");
            ShowUtils.showToast(description);
            // Any other returnCode keeps the screen open with what was entered.
            if (!"0".equals(returnCode)) {
                return;
            }

            // The extra key is spelled isSucess, so a reader of this result must use that exact
            // string.
            Intent intent = new Intent();
            intent.putExtra("isSucess", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
