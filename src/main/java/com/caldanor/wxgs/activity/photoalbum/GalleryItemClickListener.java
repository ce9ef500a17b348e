/*
 * Handles taps in the photo grid: in multiple-pick mode it opens the pager preview, otherwise it
 * returns the tapped photo at once.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    GalleryItemClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Grid position 0 holds no photo, and photo indexes are position - 1, so tapping position
        // 3 opens the preview at index 2.
        if (position == 0) {
            return;
        }
        if (activity.multiplePick) {
            Intent intent = new Intent(activity.context, PhotoPreviewActivity.class);
            intent.putExtra("max_count", activity.maxCount);
            intent.putExtra("index", position - 1);
            intent.putParcelableArrayListExtra("select", activity.photoAdapter.getSelectedPhotos());
            // Sends no "data" extra, so PhotoPreviewActivity pages through sharedPhotos, refilled
            // here with the whole current photo list.
            CustomGalleryActivity.sharedPhotos.clear();
            CustomGalleryActivity.sharedPhotos.addAll(activity.photoAdapter.getPhotoList());
            activity.startActivityForResult(intent, PHOTO_ALBUM_REQUEST_CODE);
        } else {
            // Single pick returns the tapped photo's URI under EXTRA_STREAM with RESULT_OK and
            // closes the gallery.
            Photo item = (Photo) adapterview.getAdapter().getItem(position);
            Intent intent = (new Intent()).putExtra(Intent.EXTRA_STREAM, item.getUri());
            activity.setResult( -1, intent);
            activity.finish();
        }
    }

    final CustomGalleryActivity activity;
    /**
     * The same value as in PreviewClickListener, so results from both preview launches come back
     * with one request code.
     */
    int PHOTO_ALBUM_REQUEST_CODE = 0x1234;
}
