// Stand-in for Tencent XG push's notification: its texts, the Notification to post, and doNotify to post it.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds a notification's id, texts and Notification; doNotify posts it through NotificationManager
 * under that id and adds the id to XGPushManager.shown.
 */
public class XGNotifaction {
	private final Context context;
	private final int id;
	private final Notification notification;
	private final String title, content, customContent;

	XGNotifaction(Context context, int id, Notification notification, String title, String content, String customContent) {
		this.context = context;
		this.id = id;
		this.notification = notification;
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public Notification getNotifaction() {
		return notification;
	}

	/** Posts the notification in the status bar. */
	public void doNotify() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
		XGPushManager.shown.add(id);
	}

	@Override
	public String toString() {
		return "XGNotifaction [id=" + id + ", title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
	}
}
