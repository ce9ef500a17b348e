/*
 * Closes the gallery on click, without setting a result of its own first.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

    FinishClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final CustomGalleryActivity activity;
}
