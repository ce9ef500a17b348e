/*
 * Turns chat room events into text. Each callback formats a string resource with the room name or
 * participant and broadcasts it, limited to this app's package, to the ValueReceiver that the
 * constructor registers for ACTION_ROOM.
 */
package com.caldanor.wxgs;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.EMChatRoomChangeListener;

/**
 * 聊天室变化：以广播交给 ValueReceiver 提示。
 */
class ChatRoomListener implements EMChatRoomChangeListener {
	static final String ACTION_ROOM = "com.caldanor.wxgs.CHATROOM_CHANGED";
	final ChatApplication app;

	ChatRoomListener(ChatApplication app) {
		this.app = app;
		app.context.registerReceiver(new ValueReceiver(this), new IntentFilter(ACTION_ROOM));
	}

	private void show(int resId, String arg) {
		Intent intent = new Intent(ACTION_ROOM).setPackage(app.context.getPackageName());
		// The formatted text travels under the extra value; for example, a member join formats
		// chatroom_member_joined with the participant id.
		intent.putExtra("value", app.context.getString(resId, arg));
		app.context.sendBroadcast(intent);
	}

	@Override
	public void onChatRoomDestroyed(String roomId, String roomName) {
		show(R.string.chatroom_destroyed, roomName);
	}

	@Override
	public void onMemberJoined(String roomId, String participant) {
		show(R.string.chatroom_member_joined, participant);
	}

	@Override
	public void onMemberExited(String roomId, String roomName, String participant) {
		show(R.string.chatroom_member_exited, participant);
	}

	@Override
	public void onMemberKicked(String roomId, String roomName, String participant) {
		show(R.string.chatroom_member_kicked, participant);
	}
}
