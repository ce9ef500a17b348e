/*
 * Builds the bitmaps used for image display: one cached placeholder decoded on first request, and
 * thumbnails cut from image or video files at an exact size. Image thumbnails are decoded twice,
 * first for dimensions only and then subsampled, before being scaled and cropped to the requested
 * size.
 */
package com.caldanor.wxgs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;

/**
 * 缩略图和默认图。
 */
public class BitmapUtil {

	/**
	 * Filled on the first getDefaultBitmap call, after which every caller receives this same
	 * instance.
	 */
	private static Bitmap defaultBitmap;

	/** 图片加载中显示的默认图，只解码一次。 */
	public static Bitmap getDefaultBitmap() {
		if (defaultBitmap == null) {
			defaultBitmap = BitmapFactory.decodeResource(DingDingApplication.appContext.getResources(), R.drawable.default_image);
		}
		return defaultBitmap;
	}

	/** 图片缩略图；文件读不出时为 null。 */
	public static Bitmap getImageThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
		// outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The smaller ratio is used so both sides stay at least the target size: 4000x3000 for a
		// 200x200 thumbnail gives min(20, 15) = 15.
		int sample = Math.min(options.outWidth / width, options.outHeight / height);
		// A source smaller than the target gives 0, which is clamped to 1 so the file is decoded
		// at full size.
		options.inSampleSize = sample < 1 ? 1 : sample;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// extractThumbnail scales and centre-crops to width x height, and OPTIONS_RECYCLE_INPUT
		// recycles the intermediate decoded bitmap.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** 视频缩略图，kind 为 MediaStore.Video.Thumbnails 的 MINI_KIND 或 MICRO_KIND。 */
	public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
