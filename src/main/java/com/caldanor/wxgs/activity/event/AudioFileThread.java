/*
 * Uploads one audio file on a worker thread and posts the result to NewProjectRecordActivity's
 * uiHandler as a single Message.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.config.ApiConfig;

import java.io.File;

class AudioFileThread extends Thread {

    final NewProjectRecordActivity activity;
    private final File file;

    AudioFileThread(NewProjectRecordActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void run() {
        Message m = activity.uiHandler.obtainMessage();
        String filePath = FileUploader.uploadFile(file, ApiConfig.ServerConfig.uploadUrl);
        // A null or empty path from the uploader counts as failure (what 2). Otherwise what 1
        // carries the path, and arg1 carries the activity's current voiceLength.
        if (TextUtils.isEmpty(filePath)) {
            m.what = 2;
        } else {
            m.what = 1;
            m.obj = filePath;
            m.arg1 = activity.voiceLength;
        }
        activity.uiHandler.sendMessage(m);

    }

}
