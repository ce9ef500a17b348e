// Stand-in for bitmapfun's image cache (obfuscated l): the loaders' shared memory cache and the disk cache folders.
package com.android.bitmapfun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class l {
	private static l instance;
	private Context context;
	final LruCache<String, BitmapDrawable> memory;

	private l(int bytes) {
		memory = new LruCache<String, BitmapDrawable>(bytes) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}

	/** The shared cache; params, when given, set its memory size in bytes (default an eighth of the heap). */
	public static synchronized l a(Context context, r params) {
		int bytes = params != null ? params.memoryBytes : (int) (Runtime.getRuntime().maxMemory() / 8);
		if (instance == null) {
			instance = new l(bytes);
		} else if (params != null) {
			instance.memory.resize(bytes);
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The cached image of a URL, from memory or the download folder; null when it is not cached. */
	public Bitmap a(Resources res, String url) {
		BitmapDrawable d = memory.get(url);
		if (d == null) {
			File file = new File(a(context, "http"), name(url));
			DisplayMetrics dm = res.getDisplayMetrics();
			Bitmap bitmap = null;
			try {
				bitmap = file.exists() ? decode(context, file.getPath(), dm.widthPixels, dm.heightPixels) : null;
			} catch (IOException e) {
			}
			if (bitmap == null) {
				return null;
			}
			memory.put(url, d = new BitmapDrawable(res, bitmap));
		}
		return d.getBitmap();
	}

	/** Closes the cache: the memory cache is emptied; files stay on disk. */
	public void d() {
		memory.evictAll();
	}

	/** The disk cache folder of that name, on external storage when there is some. */
	public static File a(Context context, String uniqueName) {
		File base = context.getExternalCacheDir();
		return new File(base != null ? base : context.getCacheDir(), uniqueName);
	}

	/** The file name a URL is downloaded under. */
	static String name(String url) {
		try {
			return new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))).toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Decodes a local file or content Uri, sampled down by powers of two towards width x height. */
	static Bitmap decode(Context context, String source, int width, int height) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		read(context, source, opts);
		opts.inSampleSize = 1;
		while (opts.outWidth / (opts.inSampleSize * 2) >= width && opts.outHeight / (opts.inSampleSize * 2) >= height) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return read(context, source, opts);
	}

	private static Bitmap read(Context context, String source, BitmapFactory.Options opts) throws IOException {
		if (!source.startsWith("content:")) {
			return new File(source).isFile() ? BitmapFactory.decodeFile(source, opts) : null;
		}
		try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
			return BitmapFactory.decodeStream(in, null, opts);
		}
	}
}
