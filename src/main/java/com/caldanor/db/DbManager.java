/*
 * Owns the helper for the IM database, one file per account named im_ plus the account name plus
 * .db; for example, account u1 gives im_u1.db. The helper is created on the first getDatabase
 * after init and after each closeDatabase. Closing at logout therefore makes the next call open
 * the next account's file. All access is synchronized on the single instance.
 */
package com.caldanor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldanor.chat.core.AppHolder;

/**
 * IM 本地库（每个 IM 账号一个库）：联系人、机器人、好友/入群申请。退出登录时关闭，下次使用时打开当前账号的库。
 */
public class DbManager {
	private static final DbManager instance = new DbManager();
	private Context context;
	private SQLiteOpenHelper helper;

	public static DbManager getInstance() {
		return instance;
	}

	synchronized void init(Context context) {
		this.context = context.getApplicationContext();
	}

	synchronized SQLiteDatabase getDatabase() {
		if (helper == null) {
			helper = new ImDbHelper(context, "im_" + AppHolder.getInstance().getAccountName() + ".db");
		}
		return helper.getWritableDatabase();
	}

	public synchronized void closeDatabase() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	static class ImDbHelper extends SQLiteOpenHelper {
		ImDbHelper(Context context, String name) {
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Tables are created only when the file is new; DataManager reads the users and robots
			// columns in this order.
			db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
			db.execSQL("CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
			db.execSQL("CREATE TABLE friend_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT,"
					+ " groupname TEXT, reason TEXT, status TEXT, time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
