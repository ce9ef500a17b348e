package com.caldanor.wxgs.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * A simple subclass of {@link ImageResizer} that fetches video thumbnail
 * bitmaps.
 */
public class VideoThumbnailResizer extends ImageResizer {
    /**
     * Set by setSize. The single-size constructor makes both equal.
     */
    protected int requestedWidth;
    protected int requestedHeight;
    /**
     * Initialise with one size used for both the target width and height.
     */
    public VideoThumbnailResizer(Context context, int imageWidth) {
        super(context);
        // Uses the one value for both width and height.
        setSize(imageWidth);
    }

    /**
     * Set the target image width and height.
     */
    public void setSize(int width, int height) {
        requestedWidth = width;
        requestedHeight = height;
    }

    /**
     * Set both the target image width and height to the same value.
     */
    public void setSize(int size) {
        setSize(size, size);
    }

    /**
     * Creates a micro video thumbnail using {@link ThumbnailUtils}.
     *
     * @param data The path of the video to load the thumbnail from.
     * @return The video thumbnail bitmap
     */
    @Override
    protected Bitmap processBitmap(Object data) {
        // String.valueOf turns a null into the text "null" instead of throwing. MICRO_KIND
        // requests the small square thumbnail. ThumbnailUtils returns null when the video cannot
        // be read.
        return ThumbnailUtils.createVideoThumbnail(String.valueOf(data),
                MediaStore.Video.Thumbnails.MICRO_KIND);

    }
}
