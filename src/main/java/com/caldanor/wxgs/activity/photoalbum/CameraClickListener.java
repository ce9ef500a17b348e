/*
 * Forwards a camera-tile click to the gallery adapter's camera listener, which is read at click
 * time rather than at construction.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;

    CameraClickListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.cameraListener.onClick(v);
    }
}
