/*
 * Stores the logged-in user's nick and avatar as strings in the private preferences file
 * current_user, through one instance created lazily from DingDingApplication.appContext. Getters
 * return null for unset values, clear removes both, and every write is committed before returning.
 */
package com.caldanor.chat.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanor.wxgs.DingDingApplication;

/**
 * 当前登录用户的昵称和头像，存在 "current_user" 文件中。
 */
public class SettingsManager {
	private static SettingsManager instance;
	private final SharedPreferences prefs;

	private SettingsManager(Context context) {
		prefs = context.getSharedPreferences("current_user", Context.MODE_PRIVATE);
	}

	public static synchronized SettingsManager get() {
		if (instance == null) {
			instance = new SettingsManager(DingDingApplication.appContext);
		}
		return instance;
	}

	public void clear() {
		prefs.edit().clear().commit();
	}

	public void saveNick(String nick) {
		prefs.edit().putString("nick", nick).commit();
	}

	public String getNick() {
		return prefs.getString("nick", null);
	}

	public void saveAvatar(String avatar) {
		prefs.edit().putString("avatar", avatar).commit();
	}

	public String getAvatar() {
		return prefs.getString("avatar", null);
	}
}
