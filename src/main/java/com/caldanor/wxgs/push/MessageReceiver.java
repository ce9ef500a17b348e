/*
 * Keeps an in-memory, thread-safe set of opened item ids for as long as the process lives.
 * PushHelper.registerPushId adds to it, and shouldSkipNotification checks a notification's custom
 * JSON "id" against it.
 */
package com.caldanor.wxgs.push;

import com.tencent.android.tpush.XGNotifaction;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 信鸽推送消息：记下已打开的推送条目，同一条目的通知不再显示。
 */
public class MessageReceiver {
	private static final Set<String> opened = Collections.synchronizedSet(new HashSet<String>());

	/** The screen of the pushed item with this id was opened. */
	public static void logPush(String id) {
		if (id != null) {
			opened.add(id);
		}
	}

	/** True for a notification whose custom content (JSON with "id") names an opened item. */
	public static boolean shouldSkipNotification(XGNotifaction notification) {
		try {
			// Custom content that is null or not JSON throws and counts as not opened.
			return opened.contains(new JSONObject(notification.getCustomContent()).optString("id"));
		} catch (Exception e) {
			return false;
		}
	}
}
