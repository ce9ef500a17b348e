/*
 * Singleton that answers IM profile requests from the app's member lookups. init must run first,
 * because run reads its context to reach DingDingApplication's executor. Both public methods do
 * their lookups on that executor and call the callback from there, not on the main thread. lookUp
 * builds each User, with the nick falling back to the username when getDeptName gives null or
 * empty.
 */
package com.caldanor.wxgs.user;

import android.content.Context;
import android.text.TextUtils;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.User;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 用户资料：IM 用户名是成员账号，昵称（姓名）和头像取自本地通讯录表；在后台线程查询。
 */
public class UserApiService {
	private static final UserApiService instance = new UserApiService();
	private Context context;

	public static UserApiService get() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * One User per name, in order and including duplicates. onSuccess is always called, with an
	 * empty list for no names.
	 */
	public void loadUsers(final List<String> usernames, final EMValueCallBack<List<User>> callback) {
		run(new Runnable() {
			public void run() {
				List<User> users = new ArrayList<User>();
				for (String username : usernames) {
					users.add(lookUp(username));
				}
				callback.onSuccess(users);
			}
		});
	}

	public void fetchUserInfo(final EMValueCallBack<User> callback) {
		run(new Runnable() {
			public void run() {
				String username = EMChatManager.getInstance().getCurrentUser();
				// With no current IM user the callback gets onError(-1) instead.
				if (username != null) {
					callback.onSuccess(lookUp(username));
				} else {
					callback.onError(-1, "not logged in");
				}
			}
		});
	}

	private void run(Runnable task) {
		((DingDingApplication) context.getApplicationContext()).getExecutor().execute(task);
	}

	/** A user not in the member table keeps the username as nick. */
	private static User lookUp(String username) {
		String name = DingDingApplication.getDeptName(username);
		User user = new User(username);
		user.setNick(TextUtils.isEmpty(name) ? username : name);
		user.setAvatar(DingDingApplication.getDeptHeadUrl(username));
		return user;
	}
}
