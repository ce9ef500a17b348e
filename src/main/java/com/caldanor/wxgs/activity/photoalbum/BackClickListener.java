/*
 * Closes the image preview screen when clicked; ImagePreviewActivity attaches it to its left image
 * view.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    BackClickListener(ImagePreviewActivity imagepreviewactivity) {
        activity = imagepreviewactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final ImagePreviewActivity activity;
}
