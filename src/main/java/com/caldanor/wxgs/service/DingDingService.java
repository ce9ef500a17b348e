package com.caldanor.wxgs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.network.NetworkRequestManager;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.UnReadCountManager;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台服务，按 action 区分命令："65543" 从 IM 服务器同步群组、联系人（资料取自通讯录）和黑名单；"65557" 向服务器取未读的公告、信息、邮件数，存下后让主页面重新统计未读数。
 */
public class DingDingService extends Service {
	static final int ACTION_USER_LIST = 65543;
	static final int ACTION_UNREAD_COUNT = 65557;
	private static DingDingService instance;

	/** Null while the service is not running. */
	public static DingDingService getInstance() {
		return instance;
	}

	public static void startUserListRequest() {
		start(ACTION_USER_LIST);
	}

	public static void startUnreadCountRequest() {
		start(ACTION_UNREAD_COUNT);
	}

	private static void start(int action) {
		Context context = DingDingApplication.appContext;
		context.startService(new Intent(context, DingDingService.class).setAction(String.valueOf(action)));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if (String.valueOf(ACTION_USER_LIST).equals(action)) {
			DingDingApplication.getInstance().getExecutor().execute(new Runnable() {
				public void run() {
					syncWithServer((ChatApplication) AppHolder.getInstance());
				}
			});
		} else if (String.valueOf(ACTION_UNREAD_COUNT).equals(action)) {
			DingDingApplication.getInstance().getExecutor().execute(new Runnable() {
				public void run() {
					requestUnreadCount();
				}
			});
		}
		return START_NOT_STICKY;
	}

	/** A failed request leaves the stored counts. */
	void requestUnreadCount() {
		JsonObject json = new JsonObject();
		json.addProperty("member_int_id", new SharedPreferencesManager(this).readUserId());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("arg0", json.toString());
		String reply = NetworkRequestManager.getInstance().request(params, "/wxgsoa/webservice/PhoneWSService?wsdl",
				"getUnreadCount", "http://impl.ws.sbq.com/");
		try {
			JSONObject result = new JSONObject(reply).getJSONObject("result");
			UnReadCountManager.getUnReadCountManager().writeUnRead(result.getInt("notice"), result.getInt("info"), result.getInt("mail"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		UnreadMsgBroadcast.sendUnreadChanged(this, 10, 0);
	}

	static void syncWithServer(final ChatApplication app) {
		try {
			EMGroupManager.getInstance().getGroupsFromServer();
			app.notifyGroupSync(true);
		} catch (Exception e) {
			app.notifyGroupSync(false);
		}
		try {
			List<String> names = EMContactManager.getInstance().getContactUserNames();
			app.getConversationHelper().loadUsers(names, new EMValueCallBack<List<User>>() {
				public void onSuccess(List<User> users) {
					app.getUserMap();
					app.saveUsers(users);
					app.notifyContactSync(true);
					app.notifyBlackListSync(true);
				}

				public void onError(int code, String message) {
					app.notifyContactSync(false);
				}
			});
		} catch (Exception e) {
			app.notifyContactSync(false);
		}
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
