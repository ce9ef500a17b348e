/*
 * Shows and updates one ongoing download-progress notification. A lazily created singleton keeps
 * the NotificationManager taken from the first Context it receives. showNotification builds a
 * fresh Notification from a custom RemoteViews layout and posts it under a fixed id.
 * updateProgress edits that same notification's views and reposts it, and clearNotification
 * cancels it. showNotification must run first; before that, updateProgress posts nothing.
 */
package com.caldanor.wxgs.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.UpdateItem;

public class MyUpdateNotification {
	private NotificationManager notificationManager;

	private static MyUpdateNotification instance;

	/**
	 * Fixed id shared by notify and cancel, so each repost replaces the same entry instead of
	 * adding a new one.
	 */
	private int notificationId = 1000;

	private Notification notification;

	private MyUpdateNotification(Context context) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static MyUpdateNotification getInstance(Context context) {
		if (instance == null) {
			instance = new MyUpdateNotification(context);
		}
		return instance;
	}

	public void showNotification(Context context, UpdateItem update) {
		// Reset so that progress values from a new download are not filtered out by the previous
		// download's last value.
		preProgress = 0;
		notification = new Notification(
				android.R.drawable.stat_sys_download, "正在下载",
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
		notification.contentView.setTextViewText(R.id.down_tv, "正在下载");
		// FLAG_NO_CLEAR keeps the entry from being dismissed with the clear-all action, so
		// clearNotification is what removes it.
		notification.flags = Notification.FLAG_NO_CLEAR;
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				new Intent(), 0);
		notification.contentIntent = intent;
		notificationManager.notify(notificationId, notification);
	}

	private int preProgress = 0;

	public void updateProgress(int progress) {
		// Reposts only when progress is higher than the last posted value. For example, with
		// preProgress 40, a value of 40 or 39 is ignored and 41 is posted.
		if (progress - preProgress >= 1) {
			preProgress = progress;
			if (notification != null) {
				notification.contentView.setProgressBar(R.id.pb, 100, progress,
						false);
				notification.contentView.setImageViewResource(R.id.img, R.drawable.zu);
				notification.contentView.setTextViewText(R.id.progress_tv,
						progress + "%");
				notificationManager.notify(notificationId, notification);
			}
		}
	}

	public void clearNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
		}
	}
}
