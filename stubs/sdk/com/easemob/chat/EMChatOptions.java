// Stands in for the EaseMob IM SDK class com.easemob.chat.EMChatOptions.
package com.easemob.chat;

public class EMChatOptions {
	boolean ownerLeave = true;

	public void allowChatroomOwnerLeave(boolean allow) {
		ownerLeave = allow;
	}
}
