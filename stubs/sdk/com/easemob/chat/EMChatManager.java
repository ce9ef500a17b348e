// Stands in for the EaseMob IM SDK class com.easemob.chat.EMChatManager; it also holds the in-memory IM service that all accounts share.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class EMChatManager {
	static final int ERROR = -999;

	/** One account of the service. */
	static final class Account {
		String password;
		String nick;
		final Map<String, EMConversation> conversations = new LinkedHashMap<>();
		final Set<String> contacts = new LinkedHashSet<>();
		final Set<String> inviters = new LinkedHashSet<>();
		final List<String> blacklist = new ArrayList<>();
		/** events not yet taken by a listener; they are handed on while this user is logged in */
		final List<BooleanSupplier> pending = new ArrayList<>();
	}

	/** The service's state; also the lock for all of it. */
	static final Map<String, Account> accounts = new HashMap<>();
	static final Map<String, EMGroup> groups = new LinkedHashMap<>();
	static final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
	static String current;

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "easemob");
		t.setDaemon(true);
		return t;
	});
	private static final EMChatManager instance = new EMChatManager();

	final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
	final List<EMChatRoomChangeListener> roomListeners = new CopyOnWriteArrayList<>();
	private final EMChatOptions options = new EMChatOptions();

	public static EMChatManager getInstance() {
		return instance;
	}

	static Account account(String name) {
		synchronized (accounts) {
			return accounts.computeIfAbsent(name, k -> new Account());
		}
	}

	static String me() throws EaseMobException {
		String u = current;
		if (u == null)
			throw new EaseMobException("not logged in");
		return u;
	}

	static void async(Runnable r) {
		worker.execute(() -> {
			try {
				r.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		});
	}

	/** Queues an event for user; it reaches the listeners while user is logged in. */
	static void post(String user, BooleanSupplier event) {
		synchronized (accounts) {
			account(user).pending.add(event);
		}
		flush();
	}

	static void flush() {
		async(() -> {
			List<BooleanSupplier> events;
			Account a;
			synchronized (accounts) {
				if (current == null)
					return;
				a = account(current);
				events = new ArrayList<>(a.pending);
			}
			for (BooleanSupplier e : events) {
				if (e.getAsBoolean()) {
					synchronized (accounts) {
						a.pending.remove(e);
					}
				}
			}
		});
	}

	static <L> boolean fire(List<L> listeners, Consumer<L> call) {
		for (L l : listeners)
			call.accept(l);
		return !listeners.isEmpty();
	}

	/** Accepts any account; the first login sets its password. */
	public void login(final String username, final String password, final EMCallBack callback) {
		async(() -> {
			boolean ok;
			synchronized (accounts) {
				Account a = username == null || username.isEmpty() || password == null ? null : account(username);
				ok = a != null && (a.password == null || a.password.equals(password));
				if (ok) {
					a.password = password;
					current = username;
				}
			}
			if (!ok) {
				callback.onError(-1005, "invalid username or password");
				return;
			}
			fire(connectionListeners, EMConnectionListener::onConnected);
			callback.onSuccess();
			flush();
		});
	}

	public void logout() {
		synchronized (accounts) {
			current = null;
		}
	}

	/**
	 * unbindDeviceToken is ignored because there is no push token here, while EaseMob uses it to
	 * unbind the device from push.
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		async(() -> {
			logout();
			if (callback != null)
				callback.onSuccess();
		});
	}

	public String getCurrentUser() {
		return current;
	}

	public void loadAllConversations() {
		// conversations live in memory: nothing to load
	}

	/**
	 * The nick is only stored on the account; EaseMob's call sends it to its server for push
	 * notification text.
	 */
	public boolean updateCurrentUserNick(String nick) {
		synchronized (accounts) {
			if (current == null)
				return false;
			account(current).nick = nick;
			return true;
		}
	}

	/** Accepts username's friend request: the two become contacts. */
	public void acceptInvitation(String username) throws EaseMobException {
		synchronized (accounts) {
			String me = me();
			if (!account(me).inviters.remove(username))
				throw new EaseMobException("no request from " + username);
			account(me).contacts.add(username);
			account(username).contacts.add(me);
			EMContactManager c = EMContactManager.getInstance();
			c.post(username, l -> l.onContactAgreed(me));
			c.post(username, l -> l.onContactAdded(Collections.singletonList(me)));
			c.post(me, l -> l.onContactAdded(Collections.singletonList(username)));
		}
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void activityResumed() {
		// the stand-in shows no notifications of its own to clear
	}

	public void setGCMProjectNumber(String number) {
		// no push service behind the stand-in
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getIncomingCallBroadcastAction() {
		return "easemob.chat.incoming_call";
	}

	public void registerEventListener(EMEventListener listener) {
		eventListeners.add(listener);
		flush();
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		roomListeners.add(listener);
		flush();
	}

	public void endCall() {
		// the stand-in has no calls, so none is in progress
	}

	public boolean isSlientMessage(EMMessage message) {
		return message.getBooleanAttribute("em_ignore_notification", false);
	}

	public EMChatRoom getChatRoom(String roomId) {
		synchronized (accounts) {
			EMChatRoom room = rooms.get(roomId);
			return room != null && room.members.contains(current) ? room : null;
		}
	}

	/** The conversation of user with id (a user, group or chat room), made when missing. */
	static EMConversation conversation(String user, String id) {
		synchronized (accounts) {
			return account(user).conversations.computeIfAbsent(id, k -> new EMConversation(k, groups.containsKey(k) ? EMConversation.EMConversationType.GroupChat
					: rooms.containsKey(k) ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat));
		}
	}

	private static String me0() {
		return current == null ? "" : current;
	}

	public EMConversation getConversation(String username) {
		return conversation(me0(), username);
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		synchronized (accounts) {
			return new Hashtable<>(account(me0()).conversations);
		}
	}

	public int getUnreadMsgsCount() {
		int n = 0;
		for (EMConversation c : getAllConversations().values())
			n += c.getUnreadMsgCount();
		return n;
	}

	/** Stores the message with the sender and each recipient and marks it sent. */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		message.status = EMMessage.Status.INPROGRESS;
		async(() -> {
			try {
				deliver(message);
			} catch (EaseMobException e) {
				if (callback != null)
					callback.onError(ERROR, e.getMessage());
				return;
			}
			if (callback != null)
				callback.onSuccess();
		});
	}

	static void deliver(EMMessage m) throws EaseMobException {
		synchronized (accounts) {
			try {
				String from = me();
				m.from = from;
				m.direct = EMMessage.Direct.SEND;
				m.unread = false;
				boolean single = m.chatType == EMMessage.ChatType.Chat, cmd = m.type == EMMessage.Type.CMD;
				if (!cmd)
					conversation(from, m.to).addMessage(m);
				List<String> to = new ArrayList<>();
				if (single) {
					to.add(m.to);
				} else {
					EMGroup g = groups.get(m.to);
					EMChatRoom r = rooms.get(m.to);
					List<String> members = m.chatType == EMMessage.ChatType.GroupChat ? (g == null ? null : g.members) : (r == null ? null : r.members);
					if (members == null || !members.contains(from))
						throw new EaseMobException("not a member of " + m.to);
					to.addAll(members);
					to.remove(from);
				}
				for (String u : to) {
					if (account(u).blacklist.contains(from)) {
						if (single)
							throw new EaseMobException("blocked by " + u);
						continue;
					}
					final EMMessage copy = m.received();
					if (!cmd)
						conversation(u, single ? from : m.to).addMessage(copy);
					final EMNotifierEvent.Event ev = cmd ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage;
					post(u, () -> fire(instance.eventListeners, l -> l.onEvent(new EMNotifierEvent(ev, copy))));
				}
				m.status = EMMessage.Status.SUCCESS;
			} catch (EaseMobException e) {
				m.status = EMMessage.Status.FAIL;
				throw e;
			}
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}
}
