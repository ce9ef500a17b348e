/*
 * Handles IM contact events. Additions, agreements and refusals all restart the user-list request
 * instead of editing the cache. Deletions remove each name from both the in-memory map and the
 * UserStore. Invitations become FriendMsg records through saveRequest, which group applications
 * also use. saveRequest stores the record, raises the unread count on "item_new_friends", and
 * broadcasts code1 10 so that screens such as MessageFragment refresh.
 */
package com.caldanor.wxgs.im;

import com.caldanor.db.FavContactsStore;
import com.caldanor.db.UserStore;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.FriendMsg;
import com.caldanor.wxgs.helper.UserCache;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.service.DingDingService;
import com.easemob.chat.EMContactListener;

import java.util.List;
import java.util.Map;

/**
 * 好友变化：新好友或对方答复后重新取联系人；被删除的移出联系人；好友申请存入"申请与通知"。
 */
public class AppContactListener implements EMContactListener {

	@Override
	public void onContactAdded(List<String> usernames) {
		DingDingService.startUserListRequest();
	}

	@Override
	public void onContactDeleted(List<String> usernames) {
		// The map may be null; the store is still cleaned for every name.
		Map<String, User> contacts = UserCache.getContactList();
		UserStore store = new UserStore(DingDingApplication.appContext);
		for (String username : usernames) {
			if (contacts != null) {
				contacts.remove(username);
			}
			store.removeUser(username);
		}
	}

	@Override
	public void onContactInvited(String username, String reason) {
		FriendMsg msg = new FriendMsg();
		msg.setFrom(username);
		msg.setReason(reason);
		saveRequest(msg);
	}

	@Override
	public void onContactAgreed(String username) {
		DingDingService.startUserListRequest();
	}

	@Override
	public void onContactRefused(String username) {
		DingDingService.startUserListRequest();
	}

	/** Stores a friend or group request and counts it on the "item_new_friends" entry. */
	static void saveRequest(FriendMsg msg) {
		// Every stored request starts as "NEW", stamped with the current time in milliseconds.
		msg.setStatus("NEW");
		msg.setTime(System.currentTimeMillis());
		new FavContactsStore(DingDingApplication.appContext).insert(msg);
		Map<String, User> contacts = UserCache.getContactList();
		User newFriends = contacts == null ? null : contacts.get("item_new_friends");
		if (newFriends != null) {
			// Changes only the in-memory entry (a count of 2 becomes 3).
			// UserCache.getUnreadInvitationCount reads it back.
			newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
		}
		// code1 10 is the code that MessageFragment's receiver refreshes on.
		UnreadMsgBroadcast.sendUnreadChanged(DingDingApplication.appContext, 10, 1);
	}
}
