/*
 * Singleton that forwards error, debug and info messages to android.util.Log under the given tag.
 */
package com.caldanor.wxgs.utils;

import android.util.Log;

/**
 * 日志输出，交给 android.util.Log。
 */
public class LogX {

	private static final LogX instance = new LogX();

	public static LogX getInstance() {
		return instance;
	}

	public void e(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.
		Log.e(tag, String.valueOf(msg));
	}

	public void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
