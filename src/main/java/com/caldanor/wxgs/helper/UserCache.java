/*
 * Gives static access to the chat contact map held by ChatApplication and to IM unread counts. The
 * invitation count reads the "item_new_friends" entry, which AppContactListener.saveRequest
 * increments. A missing map or a missing entry counts as 0.
 */
package com.caldanor.wxgs.helper;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.bean.User;
import com.easemob.chat.EMChatManager;

import java.util.Map;

/**
 * 聊天联系人（含"申请与通知"等固定条目）和未读数。
 */
public class UserCache {

	public static Map<String, User> getContactList() {
		return ((ChatApplication) AppHolder.getInstance()).getUserMap();
	}

	public static int getUnreadMessageCount() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/** Friend and group requests not yet seen: the count on the "item_new_friends" entry. */
	public static int getUnreadInvitationCount() {
		Map<String, User> users = getContactList();
		User newFriends = users == null ? null : users.get("item_new_friends");
		return newFriends == null ? 0 : newFriends.getUnreadMsgCount();
	}
}
