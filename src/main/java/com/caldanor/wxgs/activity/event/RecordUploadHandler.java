/*
 * Turns audio-upload result messages into the next step for NewProjectRecordActivity. Code 1 sends
 * the record with type "3", the activity's recordContent, the uploaded path and arg1 as a string.
 * Code 2 shows a retry toast, and other codes are ignored.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.ShowUtils;

/**
 * 音频文件上传Handler
 *
 */
class RecordUploadHandler extends Handler {

    final NewProjectRecordActivity activity;

    RecordUploadHandler(NewProjectRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 文件上传成功
            case 1:
                String path = (String) msg.obj;
                activity.sendRecordToServer("3", activity.recordContent, path, msg.arg1 + "");
                activity.hideWaitingDialog();
                break;
            // 文件上传失败
            case 2:
                ShowUtils.showToast("音频文件上传失败,请重试");
                activity.hideWaitingDialog();
                break;
            default:
                break;

        }
    }

}
