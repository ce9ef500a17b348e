/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.raltafen.frame.util;

import android.util.Log;

/**
 * 框架日志，默认标签 "LogUtils"。
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
