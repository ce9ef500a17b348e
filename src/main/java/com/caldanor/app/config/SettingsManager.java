/*
 * Keeps on/off switches for message alerts in the private preferences file im_settings, behind one
 * shared instance that init creates from the application context. Every getter reads with a
 * default of true, so a switch that was never written reads as on. Every setter writes with
 * commit, which finishes the write before returning.
 */
package com.caldanor.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新消息提醒等开关，存在 "im_settings" 文件中；未设置过的开关为打开。
 */
public class SettingsManager {
	private static SettingsManager instance;
	private final SharedPreferences prefs;

	private SettingsManager(Context context) {
		prefs = context.getSharedPreferences("im_settings", Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SettingsManager(context.getApplicationContext());
		}
	}

	/**
	 * Returns null until init has run, and later init calls keep the first instance.
	 */
	public static SettingsManager getInstance() {
		return instance;
	}

	private boolean get(String key) {
		return prefs.getBoolean(key, true);
	}

	private void set(String key, boolean on) {
		prefs.edit().putBoolean(key, on).commit();
	}

	public boolean isVibrateAndPlayToneOn() {
		return get("vibrate_and_tone");
	}

	public void setVibrateAndPlayToneOn(boolean on) {
		set("vibrate_and_tone", on);
	}

	public boolean isPlayToneOn() {
		return get("play_tone");
	}

	public void setPlayToneOn(boolean on) {
		set("play_tone", on);
	}

	public boolean isVibrateOn() {
		return get("vibrate");
	}

	public void setVibrateOn(boolean on) {
		set("vibrate", on);
	}

	public boolean isSpeakerOn() {
		return get("speaker");
	}

	public boolean isNotificationEnabled() {
		return get("notification");
	}

	public boolean isAutoPlayOn() {
		return get("auto_play");
	}

	public boolean isReadOn() {
		return get("read");
	}

	public boolean isLockScreenOn() {
		return get("lock_screen");
	}
}
