// Stand-in for bitmapfun's load listener (obfuscated com.android.bitmapfun.n), told how a load for a view goes.
package com.android.bitmapfun;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface n {
	/** The load has started in the background. */
	void a(String key, ImageView view);

	/** The image was fetched and decoded; source is the local file or content Uri it was decoded from. */
	void a(String key, ImageView view, String source, Bitmap bitmap);

	/** The image could not be had. */
	void b(String key, ImageView view);

	/** The image came from the memory cache (a BitmapDrawable). */
	void a(Drawable drawable, ImageView view, boolean fromCache);
}
