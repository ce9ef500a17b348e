// Stands in for the EaseMob IM SDK class com.easemob.chat.EMGroupManager.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import static com.easemob.chat.EMChatManager.accounts;
import static com.easemob.chat.EMChatManager.groups;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	/**
	 * Group ids count up from 1001 in this stub, unlike EaseMob, where the server assigns them.
	 */
	private static int nextId = 1000;
	final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	private void post(String user, Consumer<GroupChangeListener> call) {
		EMChatManager.post(user, () -> EMChatManager.fire(listeners, call));
	}

	private static EMGroup find(String groupId) throws EaseMobException {
		EMGroup g = groups.get(groupId);
		if (g == null)
			throw new EaseMobException("group " + groupId + " does not exist");
		return g;
	}

	private static EMGroup owned(String groupId) throws EaseMobException {
		EMGroup g = find(groupId);
		if (!g.owner.equals(EMChatManager.me()))
			throw new EaseMobException("only the group owner may do this");
		return g;
	}

	private void add(EMGroup g, String[] users, String inviter) throws EaseMobException {
		for (String u : users) {
			if (g.members.contains(u))
				continue;
			if (g.members.size() >= g.maxUsers)
				throw new EaseMobException("the group is full");
			g.members.add(u);
			post(u, l -> l.onInvitationReceived(g.id, g.name, inviter, null));
		}
	}

	private EMGroup create(String name, String desc, String[] members, boolean isPublic, boolean membersOnly, int maxUsers)
			throws EaseMobException {
		synchronized (accounts) {
			String me = EMChatManager.me();
			EMGroup g = new EMGroup(String.valueOf(++nextId), name, desc, me, isPublic, membersOnly, maxUsers);
			groups.put(g.id, g);
			add(g, members, me);
			return g;
		}
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired, int maxUsers)
			throws EaseMobException {
		return create(groupName, desc, members, true, needApprovalRequired, maxUsers);
	}

	/** The owner adds members. */
	public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
		synchronized (accounts) {
			EMGroup g = owned(groupId);
			add(g, newMembers, g.owner);
		}
	}
	public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		synchronized (accounts) {
			EMGroup g = owned(groupId);
			if (username.equals(g.owner) || !g.members.remove(username))
				throw new EaseMobException(username + " cannot be removed");
			post(username, l -> l.onUserRemoved(g.id, g.name));
		}
	}

	/** Open public groups only. */
	public void joinGroup(String groupId) throws EaseMobException {
		synchronized (accounts) {
			EMGroup g = find(groupId);
			if (!g.isPublic || g.membersOnly)
				throw new EaseMobException("the group needs the owner's approval");
			String me = EMChatManager.me();
			if (!g.members.contains(me)) {
				if (g.members.size() >= g.maxUsers)
					throw new EaseMobException("the group is full");
				g.members.add(me);
			}
		}
	}

	/** Sends the owner an application. */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		synchronized (accounts) {
			EMGroup g = find(groupId);
			String me = EMChatManager.me();
			if (g.members.contains(me))
				throw new EaseMobException("already a member");
			g.applicants.add(me);
			post(g.owner, l -> l.onApplicationReceived(g.id, g.name, me, reason));
		}
	}

	public void acceptApplication(String username, String groupId) throws EaseMobException {
		synchronized (accounts) {
			EMGroup g = owned(groupId);
			if (!g.applicants.remove(username))
				throw new EaseMobException("no application from " + username);
			if (!g.members.contains(username))
				g.members.add(username);
			post(username, l -> l.onApplicationAccept(g.id, g.name, g.owner));
		}
	}
	/** A group the current user belongs to, or null. */
	public EMGroup getGroup(String groupId) {
		synchronized (accounts) {
			EMGroup g = groups.get(groupId);
			return g != null && g.members.contains(EMChatManager.current) ? g : null;
		}
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		synchronized (accounts) {
			return find(groupId);
		}
	}

	/** The groups the current user belongs to. */
	public List<EMGroup> getAllGroups() {
		List<EMGroup> list = new ArrayList<>();
		synchronized (accounts) {
			for (EMGroup g : groups.values())
				if (g.members.contains(EMChatManager.current))
					list.add(g);
		}
		return list;
	}

	/**
	 * This only reads the in-memory groups and sends no request, unlike EaseMob's call, which
	 * fetches the joined groups from the server.
	 */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		EMChatManager.me();
		return getAllGroups();
	}

	public void loadAllGroups() {
		// groups live in memory: nothing to load
	}

	/** Public groups in creation order; the cursor is the index where the page starts. */
	public EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws EaseMobException {
		EMChatManager.me();
		List<EMGroupInfo> all = new ArrayList<>();
		synchronized (accounts) {
			for (EMGroup g : groups.values())
				if (g.isPublic)
					all.add(new EMGroupInfo(g.id, g.name));
		}
		int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
		int to = Math.min(all.size(), from + pageSize);
		return new EMCursorResult<>(new ArrayList<>(all.subList(Math.min(from, to), to)), to < all.size() ? String.valueOf(to) : null);
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
		EMChatManager.flush();
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}
}
