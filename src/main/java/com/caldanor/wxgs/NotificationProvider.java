/*
 * Supplies notification content for chat messages. The shown text is a message digest with a
 * sender prefix. The launch intent opens whichever call screen is active, or otherwise the chat
 * with that sender or group.
 */
package com.caldanor.wxgs;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.chat.model.Notifier;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.activity.chat.VideoCallActivity;
import com.caldanor.wxgs.activity.chat.VoiceCallActivity;
import com.caldanor.wxgs.domain.RobotUser;
import com.caldanor.wxgs.utils.CommonUtils;

import java.util.Map;

class NotificationProvider implements Notifier.NotificationInfoProvider {
	final ChatApplication helper;

	NotificationProvider(ChatApplication helper) {
		this.helper = helper;
	}

	@Override
	public int getSmallIcon(EMMessage message) {
		return 0;
	}

	@Override
	public String getDisplayedText(EMMessage message) {
		String digest = CommonUtils.getMessageDigest(message, this.helper.context);
		if(message.getType() == EMMessage.Type.TXT) {
			// Bracketed tokens of two or three characters become a fixed placeholder, e.g.
			// "ok[xy]" becomes "ok[表情]"; bracketed text of other lengths is kept.
			digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
		}

		ChatApplication app = (ChatApplication)AppHolder.getInstance();
		Map<String, RobotUser> robotUsers = app.getRobotUserMap();
		// Robot senders are prefixed with their nick when it is non-empty; every other case uses
		// the sender id, giving e.g. "u1: ok[表情]".
		if(robotUsers != null && robotUsers.containsKey(message.getFrom())) {
			String nick = robotUsers.get(message.getFrom()).getNick();
			if(!TextUtils.isEmpty(nick)) {
				digest = nick + ": " + digest;
			} else {
				digest = message.getFrom() + ": " + digest;
			}
		} else {
			digest = message.getFrom() + ": " + digest;
		}

		return digest;
	}

	@Override
	public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
		return null;
	}

	@Override
	public String getTitle(EMMessage message) {
		return null;
	}

	@Override
	public Intent getLaunchIntent(EMMessage message) {
		Intent intent = new Intent(this.helper.context, ChatActivity.class);
		// An active video call wins over a voice call, and either replaces the chat intent, which
		// then carries no extras.
		if(this.helper.isVideoCalling) {
			intent = new Intent(this.helper.context, VideoCallActivity.class);
		} else if(this.helper.isVoiceCalling) {
			intent = new Intent(this.helper.context, VoiceCallActivity.class);
		} else {
			EMMessage.ChatType chatType = message.getChatType();
			// chatType 1 marks a one-to-one chat keyed by userId; group chats send groupId with 2,
			// and any other chat type sends groupId with 3.
			if(chatType == EMMessage.ChatType.Chat) {
				intent.putExtra("userId", message.getFrom());
				intent.putExtra("chatType", 1);
			} else {
				intent.putExtra("groupId", message.getTo());
				if(chatType == EMMessage.ChatType.GroupChat) {
					intent.putExtra("chatType", 2);
				} else {
					intent.putExtra("chatType", 3);
				}
			}
		}

		return intent;
	}
}
