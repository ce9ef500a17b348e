/*
 * Handles IM group events. Only applications to join a group are stored, through
 * AppContactListener.saveRequest with the group id and name filled, so they count toward the
 * "item_new_friends" unread. Every other event, including received invitations, only calls
 * groupsChanged, which passes true to notifyGroupSync on the AppHolder instance.
 */
package com.caldanor.wxgs.im;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.domain.FriendMsg;
import com.easemob.chat.GroupChangeListener;

/**
 * 群组变化：入群申请存入"申请与通知"；其余变化让群组列表的监听者重新加载。
 */
public class AppGroupChangeListener implements GroupChangeListener {

	private void groupsChanged() {
		AppHolder.getInstance().notifyGroupSync(true);
	}

	/**
	 * Unlike applications, invitations are not stored as requests.
	 */
	@Override
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
		groupsChanged();
	}

	@Override
	public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
		FriendMsg msg = new FriendMsg();
		msg.setFrom(applicant);
		msg.setGroupId(groupId);
		msg.setGroupName(groupName);
		msg.setReason(reason);
		AppContactListener.saveRequest(msg);
	}

	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
		groupsChanged();
	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		groupsChanged();
	}

	@Override
	public void onInvitationAccpted(String groupId, String invitee, String reason) {
		groupsChanged();
	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee, String reason) {
		groupsChanged();
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		groupsChanged();
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		groupsChanged();
	}
}
