// Stands in for the EaseMob IM SDK class com.easemob.chat.EMChat.
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return EMChatManager.current != null;
	}
}
