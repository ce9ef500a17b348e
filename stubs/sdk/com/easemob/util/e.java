// Stands in for the EaseMob IM SDK class com.easemob.util.e (its log helper, obfuscated name).
package com.easemob.util;

import android.util.Log;

public class e {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}
}
