/*
 * Keeps decoded BitmapDrawables in a size-bounded LRU memory cache keyed by string. getInstance
 * stores the cache in a retained, UI-less fragment under the tag ImageCache, so one instance
 * survives activity recreation. Sizes are counted in kilobytes, and on API 11 and later a
 * synchronized set of soft references is created for bitmaps that MemoryCache drops.
 */
package com.caldanor.wxgs.media;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageCache {

	/**
	 * 缓存图片
	 */
	private LruCache<String, BitmapDrawable> memoryCache;
	/**
	 * 缓存的参数
	 */
	private ImageCacheParams cacheParams;
	/**
	 * Set of SoftReferences to reusable bitmaps ，在SDK hasHoneycomb时起作用
	 * 主要是用来管理重用的Bitmap的
	 */
	Set<SoftReference<Bitmap>> reusableBitmaps;

	private ImageCache(ImageCacheParams cacheParams) {
		initCache(cacheParams);
	}

	/**
	 * 通过给定的缓存策略 创建缓存
	 * fragmentmanager为一个activity或fragment的实例
	 * 将创建的Cache实例 与 特定的fragment关联，使其在配置变化时得以保留
	 */
	public static ImageCache getInstance(
			FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		// 搜索为此ImageCache保存的数据
		final RetainFragment mRetainFragment = getRetainFragment(fragmentManager);
		// ImageCache对象 稍后创建或找到
		ImageCache imageCache = (ImageCache) mRetainFragment.getRetainedObject();

		// An existing cache is returned as is, and the cacheParams passed in this call are then
		// ignored.
		if (imageCache == null) {
			imageCache = new ImageCache(cacheParams);
			mRetainFragment.setRetainedObject(imageCache);
		}
		return imageCache;
	}

	private void initCache(ImageCacheParams cacheParams) {
		this.cacheParams = cacheParams;
		// 只有在允许时 创建Cache
		if (this.cacheParams.memoryCacheEnabled) {
			Log.d("ImageCache", "Memory cache created (size = "
					+ this.cacheParams.memCacheSize + ")");

			// hasHoneycomb ， reusableBitmaps 用来保存使用的Bitmap对象
			if (CompatUtils.hasHoneycomb()) {
				reusableBitmaps = Collections
						.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
			}
			// 创建内存缓存
			memoryCache = new MemoryCache(this, this.cacheParams.memCacheSize);
		}
	}

	public void addBitmapToCache(String data, BitmapDrawable value) {
		// 如果data 和 Value为null 或不存在直接不执行
		if (data == null || value == null||this.memoryCache==null) {
			return;
		}
		// 若为自定义的RecyclingBitmapDrawable，标记其已被缓存
		if (RecyclingBitmapDrawable.class.isInstance(value)) {
			((RecyclingBitmapDrawable) value).setCached(true);
		}
		// Marks RecyclingBitmapDrawable values as cached before storing; MemoryCache.entryRemoved
		// clears the mark on eviction or when a put replaces the same key.
		memoryCache.put(data, value);
	}

	/**
	 * 根据key 取出存储在MemoryCache
	 */
	public BitmapDrawable getBitmapFromCache(String data) {
		// Returns null on a miss or when no memory cache exists.
		BitmapDrawable memValue = null;
		if (this.memoryCache != null) {
			memValue = memoryCache.get(data);
		}

		if (memValue != null) {
			Log.d("ImageCache", "Memory cache hit");
		}
		return memValue;
	}

	/**
	 * 清空Cache
	 */
	public void clearCache() {
		if (this.memoryCache != null) {
			memoryCache.evictAll();
			Log.d("ImageCache", "Memory cache cleared");
		}
	}

	/**
	 * 获得BitmapDrawable 含有Bitmap的大小
	 * 为了方便计算MemoryCache的大小
	 */
	@TargetApi(19)
	public static int getBitmapSize(BitmapDrawable value) {
		// Result is in bytes; for a 100x100 ARGB_8888 bitmap it is 40000, which MemoryCache.sizeOf
		// turns into 39 KB.
		Bitmap bitmap = value.getBitmap();

		if (CompatUtils.hasHoneycombMR1()) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * 通过FragmentManager查找RetainFragment的，用此来保存ImageCache对象的
	 * 来管理缓存对象，去跟踪重用Bitmap对象
	 */
	private static RetainFragment getRetainFragment(FragmentManager fragmentManager) {
		RetainFragment mRetainFragment = (RetainFragment) fragmentManager.findFragmentByTag("ImageCache");
		// 创建ImageCache对象 保存在Fragment中，为了当屏幕变化时 不会随着Activity的销毁而重建
		if (mRetainFragment == null) {
			mRetainFragment = new RetainFragment();
			// commitAllowingStateLoss lets this run after state is saved, and the new fragment is
			// returned at once so the caller can store the cache in it.
			fragmentManager.beginTransaction()
					.add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
		}
		return mRetainFragment;
	}

	/**
	 * A simple non-UI Fragment that stores a single Object and is retained over
	 * configuration changes.
	 */
	public static class RetainFragment extends Fragment {
		// 配置变化时保留的对象
		private Object mObject;

		/**
		 * setRetainInstance(true) keeps this fragment instance, and so mObject, across
		 * configuration changes.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}

		public void setRetainedObject(Object object) {
			mObject = object;
		}

		public Object getRetainedObject() {
			return mObject;
		}
	}

	/**
	 * Image缓存类的一些参数 封装在此
	 */
	public static class ImageCacheParams {
		/**
		 * Kilobytes, matching MemoryCache.sizeOf; the default is 5120 KB.
		 */
		public int memCacheSize = 1024 * 5; // 单位K
		public int compressQuality = 70; // 压缩质量
		public boolean memoryCacheEnabled = true; // 内存中使用缓存
		public boolean diskCacheEnabled = false; // 硬盘上使用缓存

		/**
		 * 根据想要的空间大小 计算参数
		 * 设置MemCacheSize（内存缓存大小）
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException(
						"setMemCacheSizePercent - percent must be "
								+ "between 0.01 and 0.8 (inclusive)");
			}
			// Converts a share of the heap limit to kilobytes: 0.25 of a 64 MiB limit gives 16384
			// KB.
			memCacheSize = Math.round(percent
					* Runtime.getRuntime().maxMemory() / 1024);
		}
	}
}
