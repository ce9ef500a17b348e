/*
 * Base for new-message signalling. init receives the context and the Provider whose texts and icon
 * build each notification, onMessage handles each incoming message, and checkSession clears the
 * shown notification when the user returns.
 */
package com.caldanor.chat.settings;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * 新消息提醒：收到消息时通知用户，用户回到应用时清除通知。
 */
public abstract class ChatHelper {
	/** Texts, icon and target of a message's notification; null or 0 means the default. */
	public interface Provider {
		int getSmallIcon(EMMessage message);

		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	public abstract void init(Context context, Provider provider);

	public abstract void onMessage(EMMessage message);

	/** A page of the app came to the front: the message notification is cleared. */
	public abstract void checkSession();
}
