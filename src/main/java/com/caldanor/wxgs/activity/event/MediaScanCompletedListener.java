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
    private final int count;

    MediaScanCompletedListener(ProjectDetailActivity.PicLoadTask task, String path, int index, int count) {
        this.task = task;
        this.path = path;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // The index and count are sent as Strings so all progress values share one type. The
        // arguments are the original path, the scanned path, the index and the count.
        task.publish(path, s, Integer.toString(index), Integer.toString(count));
    }
}
