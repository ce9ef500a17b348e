/*
 * Keeps at most 50 bitmaps in access order and moves each evicted entry into the owner's
 * soft-reference cache.
 */
package com.caldanor.wxgs.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

 class SizeLimitedLruMap extends LinkedHashMap<String, Bitmap> {

    final ImageMemoryCache owner;

    SizeLimitedLruMap(ImageMemoryCache imageMemoryCache, int capacity,
			float loadFactor, boolean accessOrder) {
    	super(capacity, loadFactor, accessOrder);
    	this.owner = imageMemoryCache;
	}

	@Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Checked after each insertion: the 51st entry makes size 51, so the least recently
            // used entry moves to softCache and is removed, leaving 50.
            boolean hitMaxCapacity = size() > 50;
            if (hitMaxCapacity) {
            	owner.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
            }
            return hitMaxCapacity;
        }
    }
