/*
 * Counts memory-cache references and recycles the bitmap once no cache and no view holds it.
 */
package com.caldanor.wxgs.media;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 记录被内存缓存引用的次数；不再被缓存、也没有显示在视图上时回收位图。
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	private int cacheRefCount = 0;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * true adds one reference and false removes one. Recycling needs a count of 0 or below and no
	 * attached callback: cached twice then released once leaves 1, and the bitmap is kept.
	 */
	public synchronized void setCached(boolean isCached) {
		cacheRefCount += isCached ? 1 : -1;
		Bitmap bitmap = getBitmap();
		if (cacheRefCount <= 0 && getCallback() == null && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
