/*
 * Forwards a finished media scan to its scan task, pairing the source path with the
 * scanner-reported path and the page position.
 */
package com.caldanor.wxgs.activity.sign;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描完成回调
 *
 */
class MediaScanCallback implements
        MediaScannerConnection.OnScanCompletedListener
{

    MediaScanCallback( SigninMapActivity.PicScanTask pictask, String srcPath, int index, int count )
    {
        uploadTask = pictask;
        path = srcPath;
        pageIndex = index;
        pageCount = count;
    }

    @Override
    public void onScanCompleted( String scannedPath, Uri uri )
    {
        // Index and count travel as decimal strings so that all four values fit in one String
        // array.
        uploadTask.publish( new String[] { path, scannedPath,
                Integer.toString( pageIndex ), Integer.toString( pageCount ) } );
    }

    final SigninMapActivity.PicScanTask uploadTask;
    private final String path;
    private final int pageIndex;
    private final int pageCount;
}
