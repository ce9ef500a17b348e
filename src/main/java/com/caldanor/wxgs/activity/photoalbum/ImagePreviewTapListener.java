/*
 * Any tap on a preview photo finishes the activity that owns the adapter, with no confirmation
 * step.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

import com.caldanor.wxgs.widget.photoview.PhotoViewAttacher;

class ImagePreviewTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ImagePreviewActivity.ImagePreviewAdapter owner;

    ImagePreviewTapListener(ImagePreviewActivity.ImagePreviewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        owner.activity.finish();
    }
}
