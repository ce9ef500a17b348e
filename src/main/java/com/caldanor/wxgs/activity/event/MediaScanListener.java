/*
 * Callback for a MediaScannerConnection scan that hands the result back to an UploadTask of
 * NewProjectRecordActivity, along with the path and list index fixed when the listener was made.
 */
package com.caldanor.wxgs.activity.event;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final NewProjectRecordActivity.UploadTask task;
    private final String path;
    private final int index;

    MediaScanListener(NewProjectRecordActivity.UploadTask task, String path,int index) {
        this.task = task;
        this.path = path;
        this.index = index;
    }

    @Override
    public void onScanCompleted(String oldPath, Uri uri) {
        task.publish(path, oldPath, Integer.toString(index));
    }

}
