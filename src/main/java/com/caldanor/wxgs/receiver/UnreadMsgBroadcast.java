/*
 * Wraps LocalBroadcastManager under one action, so the broadcasts stay inside the app process.
 * Every send carries the ints code1 and code2, and receivers filter on code1 themselves; the shown
 * code also sends 12 on connect. Unregistration must pass the same receiver object, as
 * MessageFragment does in onResume and onPause.
 */
package com.caldanor.wxgs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播：未读数变化（code1 = 10）和 IM 连接断开（code1 = 11，code2 为错误码）。
 */
public class UnreadMsgBroadcast {
	public static final String ACTION = "com.caldanor.wxgs.UNREAD_CHANGED";

	public static void registerUnreadReceiver(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
	}

	public static void unregisterUnreadReceiver(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public static void sendUnreadChanged(Context context, int code1, int code2) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("code1", code1);
		intent.putExtra("code2", code2);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
