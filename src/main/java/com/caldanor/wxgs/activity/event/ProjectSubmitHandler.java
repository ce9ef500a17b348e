/*
 * Handles the server reply after a record is submitted from ProjectDetailActivity. The reply's
 * description is toasted whatever the code. returnCode "0" marks the activity modified and clears
 * the pending pictures and the message box. For every parsed reply, the record list is shown and
 * reloaded and the soft keyboard is hidden.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONObject;

/**
 * 日志文件上传handler
 *
 */
class ProjectSubmitHandler extends Handler {

    final ProjectDetailActivity activity;

    ProjectSubmitHandler(ProjectDetailActivity activity) {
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
            if ("0".equals(returnCode)) {
                activity.modified = true;
            }
            // The list is reloaded whatever the returnCode; pending pictures and text are
            // cleared only when returnCode is "0".
            activity.showRecodScroll(true);
            activity.loadRecords();
            if ("0".equals(returnCode)) {
                if (activity.pendingPics != null) {
                    activity.pendingPics.clear();
                }
                activity.messageEdit.setText("");
            }
            ShowUtils.hideSoftInput(activity);
        } catch (Exception e) {
            e.printStackTrace();
            ShowUtils.showToast("发送失败");
        }
    }

}
