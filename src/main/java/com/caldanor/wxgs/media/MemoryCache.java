package com.caldanor.wxgs.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * An LRU whose capacity and entry sizes are both counted in KB.
 */
class MemoryCache extends LruCache<String, BitmapDrawable> {
    final ImageCache imageCache;
    MemoryCache(ImageCache imageCache, int size) {
		super(size);
		this.imageCache = imageCache;
	}
        /**
		 * Notify the removed entry that is no longer being cached
		 */
		@Override
		protected void entryRemoved(boolean evicted, String key,
				BitmapDrawable oldValue, BitmapDrawable newValue) {
			// Recycling drawables are only unmarked. Other bitmaps go into reusableBitmaps as soft
			// references, and only on Honeycomb or later, when that set exists.
			if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
				// The removed entry is a recycling drawable, so notify it
				// that it has been removed from the memory cache
				((RecyclingBitmapDrawable) oldValue).setCached(false);
			} else {
				// The removed entry is a standard BitmapDrawable

				if (CompatUtils.hasHoneycomb()) {
					// We're running on Honeycomb or later, so add the bitmap
					// to a SoftReference set for possible use with inBitmap
					// later
					imageCache.reusableBitmaps.add
							(new SoftReference<Bitmap>(oldValue.getBitmap()));
				}
			}
		}

        /**
		 * Measure item size in kilobytes rather than units which is more
		 * practical for a bitmap cache
		 */
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			// Converts bytes to KB. Anything under 1 KB counts as 1 so that every entry uses
			// capacity; 500 bytes counts 1, and 40000 bytes counts 39.
			final int bitmapSize = ImageCache.getBitmapSize(value) / 1024;
			return bitmapSize == 0 ? 1 : bitmapSize;
		}
}
