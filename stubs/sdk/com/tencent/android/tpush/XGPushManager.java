// Stand-in for Tencent XG push's XGPushManager: registration succeeds; added notifications go through the app's callback.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XGPushManager {
	static final List<Integer> shown = new ArrayList<Integer>();
	private static XGPushNotifactionCallback callback;
	private static int nextId = 1;

	public static void setNotifactionCallback(XGPushNotifactionCallback notifactionCallback) {
		callback = notifactionCallback;
	}

	/** There is no push server: registering for an account ("*" for none) always succeeds. */
	public static void registerPush(Context context, String pushAccount) {
	}

	/**
	 * This does nothing in this stub. The XG SDK's unregisterPush asks the push server to stop
	 * delivering pushes to this device.
	 */
	public static void unregisterPush(Context context) {
	}

	/** Shows a notification: the callback decides (it calls doNotify); without one it is shown at once. */
	public static void addLocalNotification(Context context, String title, String content, String customContent) {
		Notification n = new Notification.Builder(context).setContentTitle(title).setContentText(content)
				.setSmallIcon(context.getApplicationInfo().icon).setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true).build();
		XGNotifaction notifaction = new XGNotifaction(context.getApplicationContext(), nextId++, n, title, content, customContent);
		if (callback != null) {
			callback.handleNotify(notifaction);
		} else {
			notifaction.doNotify();
		}
	}

	/** Removes the notifications shown through this manager. */
	public static void clearLocalNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id : shown) {
			nm.cancel(id);
		}
		shown.clear();
	}
}
