/*
 * Picks a MIME type from a file's extension, using the platform MimeTypeMap.
 */
package com.caldanor.wxgs.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class SuffxUtils {

	/**
	 * 按文件后缀取 MIME 类型，未知后缀为任意类型。
	 */
	public static String getMIMEType(File file) {
		String suffix = Utils.getFileSuffx(file.getName()).toLowerCase();
		// The extension is lowercased before lookup, since MimeTypeMap matches only lowercase
		// extensions.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
		return type == null ? "*/*" : type;
	}
}
