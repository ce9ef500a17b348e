// Stand-in for bitmapfun's holder of the local-image key (obfuscated com.android.bitmapfun.o).
package com.android.bitmapfun;

import android.net.Uri;

public class o {
	/** A local image: its file path, or its content Uri when there is no path. */
	public static class e {
		final Uri uri;
		final String path;

		public e(Uri uri, String path, int kind) {
			this.uri = uri;
			this.path = path;
		}

		public e(Uri uri, String path, int kind, boolean flag) {
			this(uri, path, kind);
		}

		String key() {
			return path != null && path.length() > 0 ? path : String.valueOf(uri);
		}
	}
}
