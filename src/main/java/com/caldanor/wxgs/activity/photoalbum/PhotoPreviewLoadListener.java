/*
 * Receives image-load callbacks for one preview page. A non-null bitmap or drawable goes into that
 * page's PhotoView, and its size goes to the activity's scheduleZoom. The other callbacks, and
 * null images, are ignored.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.caldanor.wxgs.widget.photoview.PhotoView;

class PhotoPreviewLoadListener implements com.android.bitmapfun.n {

    PhotoPreviewLoadListener(PhotoPreviewActivity.PhotoPreviewAdapter photopreviewadapter, PhotoView photoview) {
        adapter = photopreviewadapter;
        photoView = photoview;
    }

    public void a(String text, ImageView imageview) {
    }

    public void a(String text, ImageView imageview, String text1, Bitmap bitmap) {
        // The size passed on comes from the bitmap's getWidth and getHeight.
        if (null != bitmap) {
            photoView.setImageBitmap(bitmap);
            adapter.activity.scheduleZoom(photoView, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void b(String text, ImageView imageview) {
    }

    public void a(Drawable drawable, ImageView imageview, boolean flag) {
        // Drawables report their intrinsic size, which is -1 for a drawable that has none.
        if (null != drawable) {
            photoView.setImageDrawable(drawable);
            adapter.activity.scheduleZoom(photoView, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    final PhotoPreviewActivity.PhotoPreviewAdapter adapter;
    private final PhotoView photoView;
}
