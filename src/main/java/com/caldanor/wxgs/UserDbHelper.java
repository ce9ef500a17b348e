/*
 * Adapts the shared settings store for this app and fronts the user database. Each read or write
 * builds a new UserStore on the stored context, and closeDb closes the shared database through
 * DbManager.
 */
package com.caldanor.wxgs;

import android.content.Context;

import com.caldanor.settings.SettingsStore;
import com.caldanor.db.DbManager;
import com.caldanor.db.UserStore;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.RobotUser;

import java.util.List;
import java.util.Map;

public class UserDbHelper extends SettingsStore {
	public UserDbHelper(Context context) {
		super(context);
	}

	public void saveUser(User user) {
		(new UserStore(this.context)).saveUser(user);
	}

	public boolean saveUsers(List<User> users) {
		(new UserStore(this.context)).saveUsers(users);
		return true;
	}

	public Map<String, User> getContacts() {
		return (new UserStore(this.context)).getUsers();
	}

	public Map<String, RobotUser> getRobotUsers() {
		return (new UserStore(this.context)).getRobotUsers();
	}

	/**
	 * Both flags are fixed at true here rather than read from stored settings.
	 */
	@Override
	public boolean isSilenced() {
		return true;
	}

	@Override
	public boolean isSyncEnabled() {
		return true;
	}

	@Override
	public String getProcessName() {
		return this.context.getPackageName();
	}

	public void closeDb() {
		DbManager.getInstance().closeDatabase();
	}
}
