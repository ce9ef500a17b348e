/*
 * Returns the gallery's current selection to the caller, both as a list of URIs under EXTRA_STREAM
 * and as Photo objects under photo_data, with result code -1, which is RESULT_OK, and then closes
 * the gallery.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class ConfirmClickListener implements android.view.View.OnClickListener {

    ConfirmClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onClick(View view) {
        ArrayList<Photo> photos = activity.photoAdapter.getSelectedPhotos();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        Photo photo;
        // The add is in the loop's update clause, so each photo's URI is appended after next()
        // assigns it; URIs keep selection order, and a photo without id or path adds null.
        for (Iterator<Photo> Photoiterator = photos.iterator(); Photoiterator.hasNext(); uris.add(photo.getUri())) {
            photo = Photoiterator.next();
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putParcelableArrayListExtra("photo_data", photos);
        activity.setResult( -1, intent);
        activity.finish();
    }

    final CustomGalleryActivity activity;
}
