/*
 * Looks up a resource id by type and name in the app's own package through
 * Resources.getIdentifier.
 */
package com.raltafen.entools.utils;

import android.content.Context;

/**
 * 按类型和名字取本应用的资源 id，找不到时为 0。
 */
public class ResourceReader {

	public static int read(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
