// Stands in for the EaseMob IM SDK class com.easemob.chat.EMContactManager.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static com.easemob.chat.EMChatManager.account;
import static com.easemob.chat.EMChatManager.accounts;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private volatile EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	void post(String user, Consumer<EMContactListener> call) {
		EMChatManager.post(user, () -> {
			EMContactListener l = listener;
			if (l != null)
				call.accept(l);
			return l != null;
		});
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
		EMChatManager.flush();
	}

	/** Sends username a friend request. */
	public void addContact(String username, String reason) throws EaseMobException {
		synchronized (accounts) {
			String me = EMChatManager.me();
			if (username == null || username.isEmpty() || username.equals(me))
				throw new EaseMobException("cannot add " + username);
			account(username).inviters.add(me);
			post(username, l -> l.onContactInvited(me, reason));
		}
	}

	/** Removes the contact on both sides. */
	public void deleteContact(String username) throws EaseMobException {
		synchronized (accounts) {
			String me = EMChatManager.me();
			account(me).contacts.remove(username);
			if (account(username).contacts.remove(me))
				post(username, l -> l.onContactDeleted(Collections.singletonList(me)));
		}
	}

	public List<String> getContactUserNames() throws EaseMobException {
		synchronized (accounts) {
			return new ArrayList<>(account(EMChatManager.me()).contacts);
		}
	}

	/** Messages from a blacklisted user no longer reach the current user. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		// The both flag is ignored here: this stub only stops messages from username. In the SDK,
		// true also stops the current user's messages from reaching that user.
		synchronized (accounts) {
			List<String> list = account(EMChatManager.me()).blacklist;
			if (!list.contains(username))
				list.add(username);
		}
	}

	public List<String> getBlackListUsernames() {
		synchronized (accounts) {
			String me = EMChatManager.current;
			return me == null ? new ArrayList<>() : new ArrayList<>(account(me).blacklist);
		}
	}
}
