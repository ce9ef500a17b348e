/*
 * Holds the signed-in user's profile and coordinates loading it. init must run once before the
 * other calls. loadUsers starts a batch fetch through UserApiService, and UserLoadCallback
 * finishes it. fetchUserInfo fetches the profile, and UserInfoCallback writes it back through
 * updateNick and updateAvatar. The profile is built lazily from the chat session's user name plus
 * the nick and avatar stored in SettingsManager.
 */
package com.caldanor.wxgs;

import android.content.Context;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.chat.prefs.SettingsManager;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.user.UserApiService;

import java.util.ArrayList;
import java.util.List;

public class CurrentUserManager {
	protected Context context = null;
	private User currentUser;
	private boolean initialized = false;
	private List<AppHolder.SyncListener> listeners;
	/**
	 * Package-visible so UserLoadCallback can clear it when a load ends; while it is true, further
	 * loadUsers calls are dropped and their callbacks are never invoked.
	 */
	boolean loadingUsers = false;

	public synchronized boolean init(Context context) {
		if(!this.initialized) {
			UserApiService.get().init(context);
			this.listeners = new ArrayList<>();
			this.initialized = true;
		}

		return true;
	}

	public void loadUsers(List<String> usernames, EMValueCallBack<List<User>> callback) {
		if(!this.loadingUsers) {
			this.loadingUsers = true;
			UserApiService.get().loadUsers(usernames, new UserLoadCallback(this, callback));
		}
	}

	/**
	 * Requires init to have run, since listeners is created there.
	 */
	public void notifyListeners(boolean success) {
		for (AppHolder.SyncListener listener : this.listeners) {
			listener.onChanged(success);
		}

	}

	/**
	 * Clearing the cached user makes the next getCurrentUserInfo rebuild it from the session and
	 * settings. loadingUsers is cleared too, so a load still in flight no longer blocks a new one.
	 */
	synchronized void reset() {
		this.loadingUsers = false;
		this.currentUser = null;
		SettingsManager.get().clear();
	}

	public synchronized User getCurrentUserInfo() {
		if(this.currentUser == null) {
			String username = EMChatManager.getInstance().getCurrentUser();
			this.currentUser = new User(username);
			String nick = this.getStoredNick();
			// When no nick is stored, the nick falls back to the user name, so user "u1" with
			// nothing stored shows "u1".
			this.currentUser.setNick(nick == null?username:nick);
			this.currentUser.setAvatar(this.getStoredAvatar());
		}

		return this.currentUser;
	}

	public void fetchUserInfo() {
		UserApiService.get().fetchUserInfo(new UserInfoCallback(this));
	}

	final void updateNick(String nick) {
		this.getCurrentUserInfo().setNick(nick);
		SettingsManager.get().saveNick(nick);
	}

	final void updateAvatar(String avatar) {
		this.getCurrentUserInfo().setAvatar(avatar);
		SettingsManager.get().saveAvatar(avatar);
	}

	private String getStoredNick() {
		return SettingsManager.get().getNick();
	}

	private String getStoredAvatar() {
		return SettingsManager.get().getAvatar();
	}
}
