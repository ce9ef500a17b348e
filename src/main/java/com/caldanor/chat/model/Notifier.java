/*
 * Signals incoming messages. sendNotification counts senders and messages and, only in the
 * background, posts one status-bar notification built from the Provider given to init.
 * vibrateAndPlayTone vibrates and plays the default notification sound as the settings allow.
 * checkSession resets the counts and removes the notification. init must run before any of these,
 * since they all use its context.
 */
package com.caldanor.chat.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.chat.settings.ChatHelper;
import com.caldanor.settings.SettingsBase;
import com.easemob.chat.EMMessage;

import java.util.HashSet;

/**
 * 状态栏的新消息通知（应用在后台时）和提示音、振动。
 */
public abstract class Notifier extends ChatHelper {
	public interface NotificationInfoProvider extends ChatHelper.Provider {
	}

	/**
	 * Used as both the notification id and the PendingIntent request code, so each new
	 * notification replaces the previous one.
	 */
	private static final int NOTIFY_ID = 341;
	protected Context appContext;
	private Provider provider;
	private final HashSet<String> fromUsers = new HashSet<String>();
	private int notifyNum = 0;
	private long lastToneTime = 0;

	@Override
	public void init(Context context, Provider provider) {
		this.appContext = context;
		this.provider = provider;
	}

	/**
	 * Counts the message; a notification is posted only while the app is in the background.
	 */
	protected void sendNotification(EMMessage message, boolean isForeground) {
		synchronized (fromUsers) {
			fromUsers.add(message.getFrom());
			notifyNum++;
		}
		if (isForeground) {
			return;
		}
		String text = provider.getDisplayedText(message);
		// The counts include messages that arrived while in the foreground; for example, three
		// messages from two senders give getLatestText(message, 2, 3).
		String latest = provider.getLatestText(message, fromUsers.size(), notifyNum);
		String title = provider.getTitle(message);
		int icon = provider.getSmallIcon(message);
		PendingIntent intent = PendingIntent.getActivity(appContext, NOTIFY_ID, provider.getLaunchIntent(message),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// A null title falls back to the app label, an icon of 0 to the app icon, and a null
		// latest text to the displayed text, which is always the ticker.
		Notification notification = new Notification.Builder(appContext)
				.setSmallIcon(icon != 0 ? icon : appContext.getApplicationInfo().icon)
				.setContentTitle(title != null ? title : appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
				.setContentText(latest != null ? latest : text).setTicker(text).setContentIntent(intent)
				.setAutoCancel(true).setWhen(System.currentTimeMillis()).build();
		getManager().notify(NOTIFY_ID, notification);
	}

	/**
	 * Follows the settings; tones closer than one second apart are dropped.
	 */
	public void vibrateAndPlayTone(EMMessage message) {
		SettingsBase settings = AppHolder.getInstance().getSettings();
		long now = System.currentTimeMillis();
		// lastToneTime moves only when a signal goes out: a message at 0 ms plays, one at 600 ms
		// is dropped, and one at 1200 ms plays.
		if (!settings.isVibrateAndPlayToneOn() || now - lastToneTime < 1000) {
			return;
		}
		lastToneTime = now;
		if (settings.isVibrateOn()) {
			((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
		if (settings.isPlayToneOn()) {
			Ringtone tone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (tone != null) {
				tone.play();
			}
		}
	}

	@Override
	public void checkSession() {
		synchronized (fromUsers) {
			fromUsers.clear();
			notifyNum = 0;
		}
		getManager().cancel(NOTIFY_ID);
	}

	private NotificationManager getManager() {
		return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
