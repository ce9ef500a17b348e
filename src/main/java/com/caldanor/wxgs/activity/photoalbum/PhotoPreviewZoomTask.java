/*
 * Runnable for PhotoPreviewActivity that handles an image at least three times taller than wide or
 * wider than tall. It sets the PhotoView's mid scale and a max scale three times that, then zooms
 * to the mid scale. Other shapes are left as they are.
 */
package com.caldanor.wxgs.activity.photoalbum;

import com.caldanor.wxgs.widget.photoview.PhotoView;

/**
 * 在某些长宽比极大的大图在看时使之得以能全屏显示
 */
class PhotoPreviewZoomTask implements Runnable {

    final PhotoPreviewActivity activity;

    private final PhotoView photoView;
    private final float imageWidth;
    private final float imageHeight;

    PhotoPreviewZoomTask(PhotoPreviewActivity activity, final float imageWidth, final float imageHeight,
            final PhotoView photoView) {
        this.activity = activity;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.photoView = photoView;
    }

    @Override
    public void run() {
        float ratio = imageWidth / imageHeight;
        if (imageHeight / imageWidth >= 3f) { // 长条形图
            float minScale = imageHeight / activity.screenHeight;
            if (minScale < 1f) {  // 图片长度不够，所以需要铺满全部
                minScale = 1f;
            }
            photoView.setMaxScale(minScale * 3f);
            photoView.setMidScale(minScale);
            photoView.zoomTo(minScale, photoView.getWidth() / 2, 0, false);
        } else if (ratio >= 3f) {
            // Example: a 5000x1000 image with screenWidth 1080 gives 5000/1080 ≈ 4.63 and a max of
            // about 13.9. A 900x200 image gives 0.83, which is raised to 1.
            float minScale = imageWidth / activity.screenWidth;
            if (minScale < 1f) {
                minScale = 1f;
            }
            photoView.setMaxScale(minScale * 3f);
            photoView.setMidScale(minScale);
            photoView.zoomTo(minScale, 0, photoView.getHeight() / 2, false);
        }
    }
}
