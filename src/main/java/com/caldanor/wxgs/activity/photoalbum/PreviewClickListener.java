/*
 * Previews only the current selection: sharedPhotos is refilled with the selected photos, so the
 * pager pages through just those, starting at index 0, with the same selection marked. The result
 * comes back under the same request code as GalleryItemClickListener's.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Intent;
import android.view.View;

class PreviewClickListener implements android.view.View.OnClickListener {

    PreviewClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity.context, PhotoPreviewActivity.class);
        intent.putExtra("max_count", activity.maxCount);
        intent.putExtra("index", 0);
        intent.putParcelableArrayListExtra("select", activity.photoAdapter.getSelectedPhotos());
        CustomGalleryActivity.sharedPhotos.clear();
        CustomGalleryActivity.sharedPhotos.addAll(activity.photoAdapter.getSelectedPhotos());
        activity.startActivityForResult(intent, PHOTO_ALBUM_REQUEST_CODE);
    }

    final CustomGalleryActivity activity;
    int PHOTO_ALBUM_REQUEST_CODE = 0x1234;
}
