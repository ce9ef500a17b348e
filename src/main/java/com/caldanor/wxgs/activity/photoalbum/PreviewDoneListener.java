/*
 * Calls confirmResult on the preview activity first, then finishes it.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class PreviewDoneListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewDoneListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmResult();
        activity.finish();
    }
}
