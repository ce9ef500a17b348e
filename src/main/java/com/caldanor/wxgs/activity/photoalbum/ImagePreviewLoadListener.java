/*
 * Callback object for one preview PhotoView. When a call delivers a non-null bitmap or drawable,
 * it shows it in that PhotoView and passes its pixel size to the owning activity's scheduleZoom.
 * The two calls that carry only a key do nothing, and null images are ignored.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.caldanor.wxgs.widget.photoview.PhotoView;

class ImagePreviewLoadListener implements com.android.bitmapfun.n {

    final ImagePreviewActivity.ImagePreviewAdapter owner;
    private final PhotoView photoView;

    ImagePreviewLoadListener(ImagePreviewActivity.ImagePreviewAdapter owner, final PhotoView photoView) {
        this.owner = owner;
        this.photoView = photoView;
    }

    @Override
    public void a(String key, ImageView imageView, String source, Bitmap bitmap) {
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
            owner.activity.scheduleZoom(photoView, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public void a(String key, ImageView imageView) {

    }

    @Override
    public void a(Drawable drawable, ImageView imageView, boolean fromCache) {
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            owner.activity.scheduleZoom(photoView, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void b(String key, ImageView imageView) {

    }
}
