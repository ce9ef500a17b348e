/*
 * Both methods write a debug-level line, and String.valueOf turns a null message into "null".
 */
package com.caldanor.wxgs.util;

import android.util.Log;

/**
 * 调试日志。
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
