package com.caldanor.wxgs.activity.event;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Reports a finished media scan back to the picture loading task.
 */
class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ProjectDetailActivity.PicLoadTask task;
    private final String path;
    private final int index;

    MediaScanCompletedListener(ProjectDetailActivity.PicLoadTask task, String path, int index) {
        this.task = task;
        this.path = path;
        this.index = index;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // The index is sent as a String so all three progress values share one type. The arguments
        // are the original path, the scanned path and the index.
        task.publishProgress(path, s, Integer.toString(index));
    }
}
