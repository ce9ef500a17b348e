/*
 * Declares two bitmap caches: an access-ordered map capped at 50 entries, and a soft-reference map
 * that receives the entries evicted from it.
 */
package com.caldanor.wxgs.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 核心缓存采用LRU缓存、软引用缓存。
 **/
public class ImageMemoryCache {
	private static final String TAG = ImageMemoryCache.class.getSimpleName();
	ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			25);
	private HashMap<String, Bitmap> lruCache = new SizeLimitedLruMap(this, 25,
			0.75f, true);
	/**
	 * Computed in long arithmetic, since 2,592,000,000 ms exceeds the int range.
	 */
	private long expiryMillis = 30 * 24 * 3600 * 1000L; // 30 days
}
