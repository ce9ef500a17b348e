// Stand-in for bitmapfun's Uri helpers (obfuscated com.android.bitmapfun.v).
package com.android.bitmapfun;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class v {
	/** The file path of a file Uri, or of a content Uri from its provider's data column; null when it has none. */
	public static String a(Context context, Uri uri) {
		if (!a(uri)) {
			return uri.getPath();
		}
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** True for a content Uri (already known to the media store). */
	public static boolean a(Uri uri) {
		return "content".equals(uri.getScheme());
	}

	/** The play length in ms of the media behind the Uri; 0 when it is not media. */
	public static long b(Context context, Uri uri) {
		try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
			retriever.setDataSource(context, uri);
			String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return d == null ? 0 : Long.parseLong(d);
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}
}
