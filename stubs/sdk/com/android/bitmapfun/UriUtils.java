// Stand-in for bitmapfun's Uri helpers under their readable names; the same as v.
package com.android.bitmapfun;

import android.content.Context;
import android.net.Uri;

public class UriUtils extends v {
	public static String getPathFromUri(Context context, Uri uri) {
		return a(context, uri);
	}

	public static String getPath(Context context, Uri uri) {
		return a(context, uri);
	}

	public static long getTimeFromUri(Context context, Uri uri) {
		return b(context, uri);
	}

	public static long getTimeLength(Context context, Uri uri) {
		return b(context, uri);
	}
}
