/*
 * Toggles the gallery's folder panel each time the action view is clicked.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class GalleryActionClickListener implements android.view.View.OnClickListener {

    GalleryActionClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onClick(View view) {
        activity.toggleFolderPanel();
    }

    final CustomGalleryActivity activity;
}
