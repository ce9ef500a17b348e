// Stand-in for bitmapfun's image loader (obfuscated m): http(s) URLs, files and content Uris into ImageViews, on background threads.
package com.android.bitmapfun;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, task -> {
		Thread t = new Thread(task, "bitmapfun");
		t.setDaemon(true);
		return t;
	});
	private final Context context;
	private final int width, height;
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The data each view waits for; a newer request for a view replaces the older. */
	private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Object pauseLock = new Object();
	private boolean paused, fadeIn;
	private volatile boolean exitEarly;
	private volatile l cache;

	/** Decodes to about the screen's size. */
	public m(Context context) {
		this(context, context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
	}

	public m(Context context, int size) {
		this(context, size, size);
	}

	public m(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/** Attaches the shared memory cache. */
	public void a(Activity activity) {
		cache = l.a(activity, (r) null);
	}

	public void a(Activity activity, r params) {
		cache = l.a(activity, params);
	}

	public void init(Activity activity) {
		a(activity);
	}

	public void attach(Activity activity) {
		a(activity);
	}

	/** Whether loaded images fade in. */
	public void a(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/** With true, pending loads stop early and deliver nothing. */
	public void b(boolean exitTasksEarly) {
		exitEarly = exitTasksEarly;
		synchronized (pauseLock) {
			pauseLock.notifyAll();
		}
	}

	/** Pauses (true) or resumes the background loads. */
	public void c(boolean pause) {
		synchronized (pauseLock) {
			paused = pause;
			pauseLock.notifyAll();
		}
	}

	/** Flush: downloads are written to disk as they arrive, so nothing is waiting. */
	public void h() {
	}

	/** Cancels the pending loads. */
	public void i() {
		pending.clear();
	}

	/** Closes the memory cache. */
	public void g() {
		if (cache != null) {
			cache.d();
		}
	}

	/** Empties the memory cache and the download folder. */
	public void clearCache() {
		g();
		File[] files = l.a(context, "http").listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	public void a(Object data, ImageView view, Bitmap loading) {
		load(data, view, loading, 0, null);
	}

	public void a(String data, ImageView view, int loadingResId) {
		load(data, view, null, loadingResId, null);
	}

	public void a(String data, ImageView view, int loadingResId, n listener) {
		load(data, view, null, loadingResId, listener);
	}

	public void a(String data, ImageView view, Bitmap loading, n listener) {
		load(data, view, loading, 0, listener);
	}

	public void loadImage(String data, ImageView view, Bitmap loading) {
		load(data, view, loading, 0, null);
	}

	public void displayImage(String data, ImageView view, int loadingResId) {
		load(data, view, null, loadingResId, null);
	}

	private void load(Object data, final ImageView view, Bitmap loading, int loadingResId, final n listener) {
		final String key = data instanceof o.e ? ((o.e) data).key() : data == null ? "" : data.toString();
		final l c = cache;
		BitmapDrawable cached = c == null || key.isEmpty() ? null : c.memory.get(key);
		if (cached != null) {
			pending.remove(view);
			view.setImageDrawable(cached);
			if (listener != null) {
				listener.a(cached, view, true);
			}
			return;
		}
		if (loading != null) {
			view.setImageBitmap(loading);
		} else if (loadingResId != 0) {
			view.setImageResource(loadingResId);
		}
		if (key.isEmpty()) {
			pending.remove(view);
			if (listener != null) {
				listener.b(key, view);
			}
			return;
		}
		pending.put(view, key);
		if (listener != null) {
			listener.a(key, view);
		}
		POOL.execute(() -> {
			synchronized (pauseLock) {
				while (paused && !exitEarly) {
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (exitEarly || !key.equals(pending.get(view))) {
				return;
			}
			String source = null;
			Bitmap bitmap = null;
			try {
				source = local(key);
				bitmap = l.decode(context, source, width, height);
			} catch (IOException e) {
			}
			final BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
			if (drawable != null && c != null) {
				c.memory.put(key, drawable);
			}
			final String from = source;
			main.post(() -> {
				if (exitEarly || !pending.remove(view, key)) {
					return;
				}
				if (drawable == null) {
					if (listener != null) {
						listener.b(key, view);
					}
					return;
				}
				view.setImageDrawable(drawable);
				if (fadeIn) {
					view.setAlpha(0f);
					view.animate().alpha(1f).setDuration(200);
				}
				if (listener != null) {
					listener.a(key, view, from, drawable.getBitmap());
				}
			});
		});
	}

	/** A local file path or content Uri for the data; a URL is first fetched into the download folder. */
	private String local(String data) throws IOException {
		if (data.startsWith("file:")) {
			return Uri.parse(data).getPath();
		}
		if (!data.startsWith("http://") && !data.startsWith("https://")) {
			return data;
		}
		File dir = l.a(context, "http");
		File file = new File(dir, l.name(data));
		if (!file.exists()) {
			dir.mkdirs();
			File tmp = File.createTempFile(file.getName(), null, dir);
			HttpURLConnection conn = (HttpURLConnection) new URL(data).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode() + " for " + data);
				}
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
					in.transferTo(out);
				}
				tmp.renameTo(file);
			} finally {
				conn.disconnect();
				tmp.delete();
			}
		}
		return file.getPath();
	}
}
