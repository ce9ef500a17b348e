/*
 * Handles audio-upload result messages for ProjectDetailActivity. Code 1 sends a quick record with
 * the uploaded path and arg1 turned into a string; code 2 shows a retry toast. Both close the
 * waiting dialog, and any other code is ignored.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.ShowUtils;

/**
 * 音频文件上传Handler
 *
 */

class ProjectAudioUploadHandler extends Handler {

    final ProjectDetailActivity activity;

    ProjectAudioUploadHandler(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 文件上传成功
        case 1:
            String path = (String) msg.obj;
            activity.sendQuickRecordWithPath(path, msg.arg1 + "");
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
