package com.caldanor.wxgs.activity.photoalbum;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store for the tests: pictures written to files, answered as MediaStore rows
 * (one folder). A row's uri is content://media/external/images/media/ID.
 */
public class MediaStoreDevice extends ContentProvider {
	/**
	 * This list is static because Robolectric creates the provider instance itself, so install and
	 * query share state only through it. It is cleared on each install, so rows come only from the
	 * latest call.
	 */
	static final List<String> paths = new ArrayList<>();

	/** Registers the provider and writes count pictures under dir; returns their paths. */
	public static List<String> install(File dir, int count) throws IOException {
		paths.clear();
		dir.mkdirs();
		for (int i = 1; i <= count; i++) {
			File f = new File(dir, "IMG_" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Each file is a real 40×30 PNG, not an empty file, so the data written can be
				// decoded as an image.
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			paths.add(f.getAbsolutePath());
		}
		Robolectric.setupContentProvider(MediaStoreDevice.class, "media");
		return paths;
	}

	/**
	 * selection, args and order are ignored; rows always come newest first.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String[] columns = new String[projection.length];
		for (int i = 0; i < projection.length; i++) {
			// For example, {"count(*)", "bucket_id"} becomes {"length", "bucket_id"}, and with
			// three files the single row is [3, 7].
			columns[i] = projection[i].startsWith("count(") ? "length" : projection[i];
		}
		MatrixCursor c = new MatrixCursor(columns);
		// external/images/media/3 has four path segments, so only row 3 is returned; the
		// collection uri external/images/media has three, so id is null and every row is returned.
		String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		// newest first, as the album asks
		for (int i = paths.size(); i >= 1; i--) {
			if (id != null && !id.equals(String.valueOf(i))) {
				continue;
			}
			Object[] row = new Object[columns.length];
			for (int k = 0; k < columns.length; k++) {
				switch (columns[k]) {
				case "_id": row[k] = i; break;
				case "_data": row[k] = paths.get(i - 1); break;
				case "mime_type": row[k] = "image/png"; break;
				case "bucket_id": row[k] = 7; break;
				case "bucket_display_name": row[k] = "Camera"; break;
				case "length": row[k] = paths.size(); break;
				default: row[k] = null;
				}
			}
			c.addRow(row);
			// All pictures share bucket 7, so a query that starts with the count gets one folder
			// row and stops.
			if (columns[0].equals("length")) {
				break; // one row per folder
			}
		}
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	/**
	 * Writes are not supported: insert returns null, and delete and update report zero rows.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
