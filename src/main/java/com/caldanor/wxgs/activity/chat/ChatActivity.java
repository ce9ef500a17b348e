/*
 * Runs one conversation screen, which is a one-to-one chat, a group chat or a chat room, chosen by
 * the chatType extra. initViews resolves the peer or group id into toChatUsername, opens the SDK
 * conversation under that id, builds five pages of emoji grids and attaches the message adapter.
 * onResume redraws the list and registers for incoming messages, and onPause unregisters again.
 * send adds a text message to the conversation before handing it to the chat manager with this
 * activity as callback. New messages and send results therefore both end up in
 * ActivityCallbackRunnable on the UI thread. For group chats, a GroupListener added in initData
 * and removed in onDestroy posts runnables when the user is removed or the group is destroyed.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.utils.SmileUtils;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.ExpandGridView;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：单聊（chatType 1，对方 userId）、群聊（2）、聊天室（3，groupId）。
 */
public class ChatActivity extends BaseActivity implements EMEventListener, EMCallBack {
	/**
	 * 1 for a single chat, 2 for a group, 3 for a chat room. It falls back to 1 when the extra is
	 * missing, and start() relies on that because it never sets it.
	 */
	int chatType;
	/**
	 * The id the conversation and message receipts use: the peer's userId in a single chat,
	 * otherwise the groupId.
	 */
	String toChatUsername;
	/**
	 * Assigned only in the group and room branch, so it stays null in a single chat.
	 */
	String currentGroupId;
	EMConversation conversation;
	/**
	 * Despite its name, this is the message list adapter. It is refreshed on resume, after each
	 * send and by the SDK callbacks.
	 */
	MessageAdapter groupHelper;
	View expressionContainer;
	EditText messageInput;
	private GroupListener groupListener;

	/**
	 * Opens a single chat. Because no chatType extra is put, initViews takes the default of 1.
	 */
	public static void start(Context context, String userId, String userName) {
		context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", userId).putExtra("userName", userName));
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_chat;
	}

	@Override
	public void initViews(Context ctx, View root) {
		chatType = getIntent().getIntExtra("chatType", 1);
		String title;
		TextView action = (TextView) findViewById(R.id.right_title);
		if (chatType == 1) {
			toChatUsername = getIntent().getStringExtra("userId");
			title = getIntent().getStringExtra("userName");
			action.setText(R.string.add_to_blacklist);
		} else {
			// Group and room chats share the id field. The title tries the group first, then the
			// chat room, and if both lookups miss, the header shows the raw id.
			toChatUsername = currentGroupId = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			EMChatRoom room = EMChatManager.getInstance().getChatRoom(toChatUsername);
			title = group != null ? group.getGroupName() : room != null ? room.getName() : null;
			action.setText(R.string.group_detail);
			// Group details exist only for type 2, so chat rooms hide the action entirely.
			action.setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
		}
		((TextView) findViewById(R.id.name)).setText(TextUtils.isEmpty(title) ? toChatUsername : title);
		// Keyed by toChatUsername, so it must come after the id is chosen above.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		expressionContainer = findViewById(R.id.ll_face_container);
		List<View> pages = new ArrayList<View>();
		// Five pages of 20 emoji plus a delete cell, 21 items per grid. Page 0 holds ee_1 to ee_20
		// and page 4 holds ee_81 to ee_100.
		for (int page = 0; page < 5; page++) {
			View view = View.inflate(this, R.layout.expression_gridview, null);
			List<String> names = new ArrayList<String>();
			for (int i = page * 20 + 1; i <= page * 20 + 20; i++) {
				names.add("ee_" + i);
			}
			names.add("delete_expression");
			ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, names);
			ExpandGridView grid = (ExpandGridView) view.findViewById(R.id.gridview);
			grid.setAdapter(expressionAdapter);
			grid.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
			pages.add(view);
		}
		((ViewPager) findViewById(R.id.vPager)).setAdapter(new ExpressionPagerAdapter(pages));
		// Created after conversation is set, because refresh reads the conversation.
		groupHelper = new MessageAdapter();
		((ListView) findViewById(R.id.list)).setAdapter(groupHelper);
	}

	@Override
	public void initData() {
		// Only group chats listen for group changes. Rooms and single chats leave groupListener
		// null, which onDestroy checks for.
		if (chatType == 2) {
			groupListener = new GroupListener();
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		}
	}

	@Override
	public void initImageFetcher() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Draws messages that arrived while paused, since the event listener is registered only
		// between onResume and onPause.
		groupHelper.refresh();
		EMChatManager.getInstance().registerEventListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	protected void onDestroy() {
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
		super.onDestroy();
	}

	/** 表情面板开关 */
	public void toggleEmojis(View view) {
		expressionContainer.setVisibility(expressionContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * Empty input sends nothing. A single chat keeps the message's default chat type, and other
	 * types are marked as group or room. The message is added to the local conversation before
	 * sending so refresh shows it at once; the SDK callback later redraws it with its final
	 * status.
	 */
	public void send(View view) {
		String content = messageInput.getText().toString();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType != 1) {
			message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom);
		}
		// getView passes received text through Utils.getIMtextAfterSend before it is displayed.
		message.addBody(new TextMessageBody(Utils.getIMtextBeforeSend(content)));
		message.setReceipt(toChatUsername);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, this);
		messageInput.setText("");
		groupHelper.refresh();
	}

	/** 单聊：确认后把对方移入黑名单；群聊：群详情 */
	public void onAction(View view) {
		// Request code 1 ties this confirmation dialog to the blacklist branch in
		// onActivityResult.
		if (chatType == 1) {
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("msg", getString(R.string.add_to_blacklist) + "？")
					.putExtra("cancel", true), 1);
		} else {
			startActivity(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed dialog, RESULT_OK for request 1, proceeds. The progress dialog ignores
		// outside taps and is handed to BlacklistAddRunnable, which runs on a new thread.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.Is_moved_into_blacklist));
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new BlacklistAddRunnable(this, toChatUsername, pd)).start();
		}
	}

	/** A message of this conversation arrived. */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Keeps only this conversation's messages. A one-to-one message belongs here when its
		// sender is the peer; a group or room message belongs here when its recipient is the group
		// id.
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			EMMessage message = (EMMessage) event.getData();
			if (toChatUsername.equals(message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo())) {
				runOnUiThread(new ActivityCallbackRunnable(this));
			}
		}
	}

	/** Sending ended: redraw its status. */
	@Override
	public void onSuccess() {
		// The SDK calls this off the UI thread, so the redraw is posted to the UI thread.
		runOnUiThread(new ActivityCallbackRunnable(this));
	}

	@Override
	public void onError(int code, String message) {
		// Failures redraw too, so the failed-state marker drawn in getView appears.
		runOnUiThread(new ActivityCallbackRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	/** 消息列表；refresh 重读会话并标为已读 */
	class MessageAdapter extends BaseAdapter {
		/**
		 * Empty until the first refresh, so getCount is 0 before onResume.
		 */
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		void refresh() {
			// Swaps in the conversation's full message list and clears its unread count, because
			// the messages are now on screen.
			messages = conversation.getAllMessages();
			conversation.resetUnreadMsgCount();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, R.layout.row_chat_message, null);
			}
			EMMessage message = getItem(position);
			// Sent messages align right with no name shown. Received ones align left under the
			// sender id.
			boolean sent = message.direct == EMMessage.Direct.SEND;
			((LinearLayout) convertView).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
			((TextView) convertView.findViewById(R.id.name)).setText(sent ? "" : message.getFrom());
			// Messages that are not text show a placeholder string. Text is decoded and then
			// rendered with emoji spans.
			String text = message.getType() == EMMessage.Type.TXT
					? Utils.getIMtextAfterSend(((TextMessageBody) message.getBody()).getMessage()) : getString(R.string.unsupported_message);
			((TextView) convertView.findViewById(R.id.message)).setText(SmileUtils.getSmiledText(ChatActivity.this, text));
			// The failure marker shows only for the FAIL status, and every other status hides it.
			convertView.findViewById(R.id.msg_state).setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

	/** 当前群被解散或自己被移出时关闭聊天 */
	class GroupListener implements GroupChangeListener {
		final ChatActivity host = ChatActivity.this;

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			// Both group events post a runnable carrying this listener and the affected group id
			// to the UI thread.
			runOnUiThread(new YouAreGroupNoticeRunnable(this, groupId));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new CurrentGroupNoticeRunnable(this, groupId));
		}

		/**
		 * Other group events need no action on this screen.
		 */
		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}

		@Override
		public void onInvitationAccpted(String groupId, String invitee, String reason) {
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
		}
	}
}
