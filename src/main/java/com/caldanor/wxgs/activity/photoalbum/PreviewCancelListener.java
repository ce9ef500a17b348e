/*
 * Calls cancelResult on the preview activity first, then finishes it.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class PreviewCancelListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewCancelListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelResult();
        activity.finish();
    }
}
