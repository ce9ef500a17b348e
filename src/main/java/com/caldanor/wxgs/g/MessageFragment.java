/*
 * Shows a list whose first three rows are always mail, bulletin and info, each with its unread
 * count and latest item, followed by every IM conversation that has messages, newest first.
 * onResume rebuilds the rows, asks each of the three lists for its first item over SOAP, and
 * registers for IM events and the local unread broadcast. onPause unregisters both, so updates
 * arrive only while resumed. refresh() refills the shared events list that the adapter shows, and
 * LatestHandler puts each reply's item into its row and redraws.
 */
package com.caldanor.wxgs.g;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.activity.mail.MailActivity;
import com.caldanor.wxgs.activity.todo.BulletinManagerActivity;
import com.caldanor.wxgs.activity.todo.XinxiManagerActivity;
import com.caldanor.wxgs.adapter.ChatHistoryAdapter;
import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.bean.event.EventLocal;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.UnReadCountManager;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：最新的邮件、定向通知、定制消息三行，其后是按最后消息时间排列的会话。
 */
public class MessageFragment extends Fragment implements AdapterView.OnItemClickListener, EMEventListener {
	/**
	 * The codes are also the Message.what of the replies, because runBackgroundTask receives the
	 * type. onItemClick sends any row whose type is none of these to chat.
	 */
	private static final int TYPE_BULLETIN = 1, TYPE_INFO = 2, TYPE_MAIL = 3;
	/**
	 * Backing list handed to the adapter. It is changed in place, so the adapter must be notified
	 * after each change.
	 */
	private final List<EventLocal> events = new ArrayList<EventLocal>();
	/**
	 * Created once and reused by every refresh, so the latest item set by LatestHandler survives
	 * the rebuild.
	 */
	private final EventLocal mail = new EventLocal(), bulletin = new EventLocal(), info = new EventLocal();
	private ChatHistoryAdapter adapter;
	/**
	 * Built when the fragment is constructed, so it posts to that thread's looper.
	 */
	private final Handler latestHandler = new LatestHandler(this);
	/**
	 * Acts only on code1 10 (unread changed); the connection codes 11 and 12 are ignored here.
	 */
	private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("code1", -1) == 10) {
				refresh();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		// Empty beans give each row something to show until a reply with items arrives.
		mail.setEventtype(TYPE_MAIL);
		mail.setMailDetailBean(new MailDetailBean());
		bulletin.setEventtype(TYPE_BULLETIN);
		bulletin.setBulletinInfoBean(new BulletinInfoBean());
		info.setEventtype(TYPE_INFO);
		info.setInfoBean(new InfoBean());
		// The adapter shares the events list, so refresh() changes what it shows.
		adapter = new ChatHistoryAdapter(getActivity(), 1, events);
		ListView list = (ListView) view.findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rows and counts are rebuilt first; the three replies then fill the latest items.
		refresh();
		// Each request asks for one item of page 1. The mail service uses a different namespace
		// from the other two.
		requestLatest(TYPE_MAIL, "/wxgsoa/webservice/EmailWSService?wsdl", "getEmailList", "http://impl.ws.example/");
		requestLatest(TYPE_BULLETIN, "/wxgsoa/webservice/BulletinWSService?wsdl", "getBulletin", "http://impl.ws.sbq.com/");
		requestLatest(TYPE_INFO, "/wxgsoa/webservice/InfoWSService?wsdl", "getInfoList", "http://impl.ws.sbq.com/");
		// Paired with the unregistration in onPause, so IM events and unread broadcasts reach only
		// a resumed fragment.
		EMChatManager.getInstance().registerEventListener(this);
		UnreadMsgBroadcast.registerUnreadReceiver(getActivity(), unreadReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
		UnreadMsgBroadcast.unregisterUnreadReceiver(getActivity(), unreadReceiver);
	}

	/** Rebuilds the rows and the main screen's unread badge. */
	void refresh() {
		// Clears and refills the list so the three fixed rows always come first, in the order
		// mail, bulletin, info.
		events.clear();
		mail.setEventCount(UnReadCountManager.getUnReadCountManager().readMailUnRead());
		bulletin.setEventCount(UnReadCountManager.getUnReadCountManager().readNoticeUnRead());
		info.setEventCount(UnReadCountManager.getUnReadCountManager().readInfoUnRead());
		events.add(mail);
		events.add(bulletin);
		events.add(info);
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// The comparator reads each conversation's last message, so only conversations with
			// messages are kept.
			if (conversation.getMsgCount() > 0) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			public int compare(EMConversation a, EMConversation b) {
				// b is compared before a so that later times sort first: times 200 and 100 are
				// placed 200, then 100.
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		for (EMConversation conversation : conversations) {
			EventLocal event = new EventLocal();
			event.seteMConversation(conversation);
			events.add(event);
		}
		adapter.notifyDataSetChanged();
		// The badge is updated only when the host is MainActivity.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).updateUnreadCount();
		}
	}

	/** Asks for the first page of one list; its first item becomes that row's latest. */
	private void requestLatest(int type, String path, String method, String namespace) {
		JsonObject json = new JsonObject();
		json.addProperty("member_int_id", new SharedPreferencesManager(getActivity()).readUserId());
		// Only the mail request carries type "1" and an empty BOX_uuid.
		if (type == TYPE_MAIL) {
			json.addProperty("type", "1");
			json.addProperty("BOX_uuid", "");
		}
		// One item per page, so list[0] in the reply is the only item.
		json.addProperty("pageSize", "1");
		json.addProperty("currentPage", "1");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("arg0", json.toString());
		// type travels with the task and comes back as msg.what, which tells LatestHandler which
		// row to fill.
		BaseActivity.runBackgroundTask(type, latestHandler, params, path, method, namespace);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// getActivity() is null once the fragment is detached. refresh() touches the adapter, so
		// it is posted to the UI thread, and isResumed is checked again because the fragment may
		// pause before the runnable runs.
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (isResumed()) {
						refresh();
					}
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventLocal event = adapter.getEvent(position);
		if (event.getEventtype() == TYPE_MAIL) {
			startActivity(new Intent(getActivity(), MailActivity.class));
		} else if (event.getEventtype() == TYPE_BULLETIN) {
			BulletinManagerActivity.start(getActivity(), "定向通知");
		} else if (event.getEventtype() == TYPE_INFO) {
			XinxiManagerActivity.start(getActivity(), "定制消息");
		} else {
			EMConversation conversation = event.geteMConversation();
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			// A single chat passes the peer's name and display name. A group chat passes chatType
			// 2 and any other type passes 3, with the conversation's user name as groupId.
			if (conversation.getType() == EMConversation.EMConversationType.Chat) {
				intent.putExtra("userId", conversation.getUserName())
						.putExtra("userName", DingDingApplication.getDeptName(conversation.getUserName()));
			} else {
				intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat ? 2 : 3)
						.putExtra("groupId", conversation.getUserName());
			}
			startActivity(intent);
		}
	}

	/** Takes the first item of a list reply (page.list) into its row. */
	static class LatestHandler extends Handler {
		private final MessageFragment fragment;

		LatestHandler(MessageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				JSONObject reply = new JSONObject((String) msg.obj);
				// Only a returnCode ending in "0" is handled: "0" and "10" pass, "1" returns
				// early.
				if (!reply.getString("returnCode").endsWith("0")) {
					return;
				}
				// "page" is itself JSON text, so it is parsed a second time to reach its list.
				JSONArray list = new JSONObject(reply.getString("page")).getJSONArray("list");
				// An empty list leaves the row showing what it had.
				if (list.length() == 0) {
					return;
				}
				JSONObject first = list.getJSONObject(0);
				// Any what other than mail or bulletin fills the info row.
				if (msg.what == TYPE_MAIL) {
					fragment.mail.setMailDetailBean((MailDetailBean) JsonUtil.parseJsonToBean(first, MailDetailBean.class));
				} else if (msg.what == TYPE_BULLETIN) {
					fragment.bulletin.setBulletinInfoBean((BulletinInfoBean) JsonUtil.parseJsonToBean(first, BulletinInfoBean.class));
				} else {
					fragment.info.setInfoBean((InfoBean) JsonUtil.parseJsonToBean(first, InfoBean.class));
				}
				fragment.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				// no reply, or not a list: the row keeps what it shows
			}
		}
	}
}
