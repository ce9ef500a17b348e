/*
 * Reads and writes the per-account IM tables: friend_msgs holds requests, users holds contacts and
 * robots holds robot users. Every call gets its database from DbManager, which opens the current
 * account's file on demand, so init must pass a context before the first call. Contacts map
 * between User objects and rows through toValues and readUsers, both tied to the username, nick,
 * avatar column order.
 */
package com.caldanor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.FriendMsg;
import com.caldanor.wxgs.domain.RobotUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 联系人和好友申请消息的读写（库由 DbManager 打开）。
 */
public class DataManager {
	private static final DataManager instance = new DataManager();

	public static DataManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		DbManager.getInstance().init(context);
	}

	private SQLiteDatabase db() {
		return DbManager.getInstance().getDatabase();
	}

	public Integer insertFavorite(FriendMsg msg) {
		ContentValues values = new ContentValues();
		values.put("username", msg.getFrom());
		values.put("groupid", msg.getGroupId());
		values.put("groupname", msg.getGroupName());
		values.put("reason", msg.getReason());
		values.put("status", msg.getStatus());
		values.put("time", msg.getTime());
		// insert returns the new row id, or -1 when the insert fails, narrowed to int.
		return (int) db().insert("friend_msgs", null, values);
	}

	public void updateFavorite(int id, ContentValues values) {
		db().update("friend_msgs", values, "id = ?", new String[] { String.valueOf(id) });
	}

	/** Newest first. */
	public List<FriendMsg> getFavorites() {
		List<FriendMsg> msgs = new ArrayList<FriendMsg>();
		// Sorted in SQL by time descending, so the newest request comes first; an empty table
		// gives an empty list.
		Cursor c = db().query("friend_msgs", null, null, null, null, null, "time DESC");
		while (c.moveToNext()) {
			FriendMsg msg = new FriendMsg();
			msg.setId(c.getInt(c.getColumnIndex("id")));
			msg.setFrom(c.getString(c.getColumnIndex("username")));
			msg.setGroupId(c.getString(c.getColumnIndex("groupid")));
			msg.setGroupName(c.getString(c.getColumnIndex("groupname")));
			msg.setReason(c.getString(c.getColumnIndex("reason")));
			msg.setStatus(c.getString(c.getColumnIndex("status")));
			msg.setTime(c.getLong(c.getColumnIndex("time")));
			msgs.add(msg);
		}
		c.close();
		return msgs;
	}

	/** Deletes the requests from this user. */
	public void deleteFavorite(String username) {
		// Removes every request row whose username matches, not a single row by id.
		db().delete("friend_msgs", "username = ?", new String[] { username });
	}

	/** The list is the whole contact list: it replaces the stored one. */
	public void saveUsers(List<User> users) {
		SQLiteDatabase db = db();
		// The delete and the inserts share one transaction, so if any step throws, endTransaction
		// runs without success and the old list stays. An empty list leaves the table empty. For
		// duplicate usernames the last one is kept, because replace overwrites by primary key.
		db.beginTransaction();
		try {
			db.delete("users", null, null);
			for (User user : users) {
				db.replace("users", null, toValues(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveUser(User user) {
		// replace inserts a new contact or overwrites the row with the same username.
		db().replace("users", null, toValues(user));
	}

	public void removeUser(String username) {
		db().delete("users", "username = ?", new String[] { username });
	}

	public Map<String, User> getUserMap() {
		Map<String, User> users = new HashMap<String, User>();
		for (User user : readUsers("users", false)) {
			users.put(user.getUsername(), user);
		}
		return users;
	}

	public List<String> getUserNames() {
		return names("users");
	}

	public List<String> getRobotNames() {
		return names("robots");
	}

	public Map<String, RobotUser> getRobotUsers() {
		Map<String, RobotUser> robots = new HashMap<String, RobotUser>();
		for (User user : readUsers("robots", true)) {
			// The cast holds because readUsers builds RobotUser objects when robots is true.
			robots.put(user.getUsername(), (RobotUser) user);
		}
		return robots;
	}

	private static ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		return values;
	}

	private List<User> readUsers(String table, boolean robots) {
		List<User> users = new ArrayList<User>();
		Cursor c = db().query(table, null, null, null, null, null, null);
		while (c.moveToNext()) {
			User user = robots ? new RobotUser() : new User();
			// Columns are read by position, which follows the CREATE TABLE order username, nick,
			// avatar, since all columns are queried.
			user.setUsername(c.getString(0));
			user.setNick(c.getString(1));
			user.setAvatar(c.getString(2));
			users.add(user);
		}
		c.close();
		return users;
	}

	private List<String> names(String table) {
		List<String> names = new ArrayList<String>();
		Cursor c = db().query(table, new String[] { "username" }, null, null, null, null, null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		return names;
	}
}
