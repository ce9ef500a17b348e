/*
 * Abstract source of IM settings for AppHolder and Notifier: alert switches, the stored login name
 * and password, and three defaults that subclasses may override.
 */
package com.caldanor.settings;

/**
 * IM 相关的设置：提醒方式、登录名和密码。
 */
public abstract class SettingsBase {
	public abstract boolean isVibrateAndPlayToneOn();

	public abstract boolean isPlayToneOn();

	public abstract boolean isVibrateOn();

	public abstract boolean isSpeakerOn();

	public abstract boolean isSilenced();

	public abstract boolean saveUsername(String name);

	public abstract String getUsername();

	public abstract boolean savePassword(String pwd);

	public abstract String getPassword();

	public abstract void setVibrateAndPlayToneOn(boolean on);

	public abstract boolean isAutoPlayOn();

	public abstract void setPlayToneOn(boolean on);

	public abstract boolean isReadOn();

	public abstract void setVibrateOn(boolean on);

	public abstract boolean isLockScreenOn();

	public boolean isSyncEnabled() {
		return false;
	}

	/** The process the IM helper runs in; null when not fixed. */
	public String getProcessName() {
		// With this null default AppHolder.init returns false, so a subclass must name its process
		// for the IM helper to start.
		return null;
	}

	public boolean isChatroomOwnerLeaveAllowed() {
		return true;
	}
}
