/*
 * Static wrappers around XGPushManager that use the application context. registerPush binds the
 * device to the stored login name, but only when the stored push switch is on. unregisterPush and
 * cancelAllNotifications need no account. registerPushId forwards to MessageReceiver so later
 * notifications for that item are skipped.
 */
package com.caldanor.wxgs.push;

import android.content.Context;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送的注册、注销和通知清除。
 */
public class PushHelper {
	/** Push mode the server gives at login ("userdPush"). */
	public static int pushMode;

	/** Registers for pushes to the logged-in account, unless push is switched off. */
	public static void registerPush() {
		Context context = DingDingApplication.appContext;
		SharedPreferencesManager prefs = new SharedPreferencesManager(context);
		if (prefs.readIsPush()) {
			XGPushManager.registerPush(context, prefs.readLoginUserName());
		}
	}

	public static void unregisterPush() {
		XGPushManager.unregisterPush(DingDingApplication.appContext);
	}

	/** The item with this id is open: pushes about it are not shown. */
	public static void registerPushId(String id) {
		MessageReceiver.logPush(id);
	}

	public static void cancelAllNotifications() {
		XGPushManager.clearLocalNotifications(DingDingApplication.appContext);
	}
}
