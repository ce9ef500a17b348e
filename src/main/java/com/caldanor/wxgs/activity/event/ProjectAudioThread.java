/*
 * Worker thread that uploads one audio file for ProjectDetailActivity and posts the outcome to its
 * refreshHandler. what 1 carries the server path and the index given at construction; what 2 means
 * the upload returned an empty path.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.config.ApiConfig;

import java.io.File;

class ProjectAudioThread extends Thread {

    final ProjectDetailActivity activity;
    private final File file;
    private final int index;

    ProjectAudioThread(ProjectDetailActivity activity, File file, int index) {
        this.activity = activity;
        this.file = file;
        this.index = index;
    }

    @Override
    public void run() {
        Message m = activity.refreshHandler.obtainMessage();
        String filePath = FileUploader.uploadFile(file, ApiConfig.ServerConfig.uploadUrl);
        if (TextUtils.isEmpty(filePath)) {
            m.what = 2;
        } else {
            m.what = 1;
            m.obj = filePath;
            m.arg1 = index;
        }
        activity.refreshHandler.sendMessage(m);

    }

}
