/*
 * Helpers for local files: creating directories, naming temporary and cached files, and reading
 * and writing images. getSmallBitmap and saveBitmap together shrink a picture by a power of two
 * and store it as JPEG.
 */
package com.caldanor.wxgs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件：目录、临时文件、缓存文件名、图片的压缩保存。
 */
public class FileUtil {

	/** 上传前压缩图片的最大边长。 */
	private static final int MAX_SIDE = 1280;

	public static void ensureAppPath(String dir) {
		File f = new File(dir);
		// mkdirs also creates any missing parent directories.
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * 按比例缩小读取图片，使长边不超过 1280。
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until the longer side fits: for 4000x3000, 4000/1 and 4000/2 exceed
		// 1280, but 4000/4 = 1000 does not, so the sample is 4. For an unreadable file the bounds
		// are -1, so the loop ends at 1 and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 临时文件名，带前导 "/"，接在目录后面。 */
	public static String getTempName(String path) {
		// The millisecond timestamp keeps repeated temporary copies of the same file apart.
		return "/tmp_" + System.currentTimeMillis() + "_" + new File(path).getName();
	}

	public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
		// Creates the target's parent directories first, so FileOutputStream does not fail on a
		// missing folder.
		ensureAppPath(new File(path).getParent());
		FileOutputStream fos = new FileOutputStream(path);
		try {
			// JPEG at quality 80; the finally block closes the stream even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} finally {
			fos.close();
		}
	}

	public static void deleteTempFile(String path) {
		new File(path).delete();
	}

	/** 同一个 url 总得到同一个文件名：url 的 MD5 加后缀。 */
	public static String convertUrlToFileName(String url, String suffix) {
		try {
			return MD5Util.Md5(url) + suffix;
		} catch (Exception e) {
			// If MD5 is unavailable, the hex string hashCode still gives a name that stays stable
			// for the same url.
			return Integer.toHexString(url.hashCode()) + suffix;
		}
	}

	/** 不重复的文件名：名字_时间戳加后缀。 */
	public static String getUniqueName(String suffix, String filename) {
		return filename + "_" + System.currentTimeMillis() + suffix;
	}
}
