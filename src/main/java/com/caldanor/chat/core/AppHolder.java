/*
 * Holds the single IM helper of the app, and the constructor publishes itself as that instance. A
 * subclass supplies the settings, the notifier, the notification provider and the handling of
 * conflicts and removed accounts. init must run first: it stores the context and settings, and
 * only in the process the settings name does it build the notifier and listen for disconnects. The
 * class also caches the login name, clears the contact-synced flag on logout, and keeps three
 * lists of sync listeners that the notify methods call with each sync result.
 */
package com.caldanor.chat.core;

import android.app.ActivityManager;
import android.content.Context;

import com.caldanor.chat.settings.ChatHelper;
import com.caldanor.settings.SettingsBase;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 帮助类：初始化 IM、保存登录名、新消息提醒、联系人/黑名单/群组同步的监听。
 */
public abstract class AppHolder {
	/** Told when a sync with the IM server has finished. */
	public interface SyncListener {
		void onChanged(boolean success);
	}

	/**
	 * Set by the constructor, so the most recently built subclass instance is the one returned;
	 * null until one is built.
	 */
	private static AppHolder instance;
	public Context context;
	public SettingsBase dbHelper;
	public boolean isVideoCalling;
	public boolean isVoiceCalling;
	private ChatHelper chatHelper;
	private String accountName;
	private boolean contactsSynced;
	private final List<SyncListener> groupListeners = new ArrayList<SyncListener>();
	private final List<SyncListener> contactListeners = new ArrayList<SyncListener>();
	private final List<SyncListener> blackListListeners = new ArrayList<SyncListener>();

	protected AppHolder() {
		instance = this;
	}

	public static AppHolder getInstance() {
		return instance;
	}

	/**
	 * Sets the helper up, but only in the process the settings name; false elsewhere.
	 */
	public synchronized boolean init(Context context) {
		this.context = context;
		dbHelper = createSettings();
		// The settings are created before the process check, so getSettings works even when init
		// returns false. The process is found by matching this pid among the running app
		// processes. If the settings return no name, as the base SettingsBase does, init returns
		// false.
		String processName = null;
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				processName = info.processName;
			}
		}
		if (processName == null || !processName.equals(dbHelper.getProcessName())) {
			return false;
		}
		initChatOptions();
		registerReceivers();
		return true;
	}

	/** How incoming messages are signalled: the notifier and what it shows. */
	protected void initChatOptions() {
		chatHelper = createChatHelper();
		chatHelper.init(context, createNotificationProvider());
	}

	/** A login elsewhere or a removed account ends the session here. */
	protected void registerReceivers() {
		EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
			public void onConnected() {
			}

			public void onDisconnected(int error) {
				// -1014 is routed to onConflict and -1023 to onAccountRemoved; any other
				// disconnect code, and every connect, is ignored.
				if (error == -1014) {
					onConflict();
				} else if (error == -1023) {
					onAccountRemoved();
				}
			}
		});
	}

	protected abstract ChatHelper.Provider createNotificationProvider();

	protected abstract void onConflict();

	protected abstract void onAccountRemoved();

	protected abstract SettingsBase createSettings();

	public abstract ChatHelper createChatHelper();

	public SettingsBase getSettings() {
		return dbHelper;
	}

	public ChatHelper getSessionManager() {
		return chatHelper;
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// Cleared before the server logout, so isContactsSynced reads false until the next
		// notifyContactSync(true).
		contactsSynced = false;
		EMChatManager.getInstance().logout(unbindDeviceToken, callback);
	}

	public String getAccountName() {
		// Read from the settings once and then cached; setAccountName updates both the cache and
		// the stored name.
		if (accountName == null) {
			accountName = dbHelper.getUsername();
		}
		return accountName;
	}

	public void setAccountName(String name) {
		accountName = name;
		dbHelper.saveUsername(name);
	}

	/** Keeps the IM password given at login. */
	public void setTableName(String password) {
		dbHelper.savePassword(password);
	}

	public boolean isContactsSynced() {
		return contactsSynced;
	}

	public synchronized void addSyncListener(SyncListener listener) {
		groupListeners.add(listener);
	}

	public synchronized void removeSyncListener(SyncListener listener) {
		groupListeners.remove(listener);
	}

	public synchronized void addContactSyncListener(SyncListener listener) {
		contactListeners.add(listener);
	}

	public synchronized void removeContactSyncListener(SyncListener listener) {
		contactListeners.remove(listener);
	}

	public synchronized void addBlackListSyncListener(SyncListener listener) {
		blackListListeners.add(listener);
	}

	public synchronized void removeBlackListSyncListener(SyncListener listener) {
		blackListListeners.remove(listener);
	}

	public void notifyGroupSync(boolean success) {
		fireSync(groupListeners, success);
	}

	public void notifyContactSync(boolean success) {
		// Recorded before the listeners run, so a listener that calls isContactsSynced sees the
		// new result.
		contactsSynced = success;
		fireSync(contactListeners, success);
	}

	public void notifyBlackListSync(boolean success) {
		fireSync(blackListListeners, success);
	}

	private void fireSync(List<SyncListener> listeners, boolean success) {
		List<SyncListener> copy;
		// The list is copied under the same lock that add and remove use, then called outside it.
		// A listener may therefore add or remove listeners during onChanged without disturbing the
		// loop, and a slow listener does not block registration.
		synchronized (this) {
			copy = new ArrayList<SyncListener>(listeners);
		}
		for (SyncListener listener : copy) {
			listener.onChanged(success);
		}
	}
}
