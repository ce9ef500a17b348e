/*
 * An abstract base that keeps a connection's listener registries. It holds a global list of
 * creation listeners. Each instance adds connection listeners, filtered receive and send
 * listeners, and filtered interceptors. Subclasses implement connect, disconnect and sendPacket
 * and call the fire methods. The registries are concurrent collections, so they can be iterated
 * while other threads add entries.
 */
package com.raltafen.entools.udp;

import com.raltafen.entools.udp.filter.PacketFilter;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连接的基类：收包、发包监听器，发包拦截器，连接状态监听器。
 */
public abstract class Connection {

	/**
	 * Static, so every listener added here applies to all later connections of any subclass.
	 */
	private static final Collection<ConnectionCreationListener> creationListeners = new CopyOnWriteArrayList<ConnectionCreationListener>();

	protected final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	/**
	 * Keyed by listener, so each listener holds at most one filter.
	 */
	protected final Map<PacketListener, ListenerWrapper> recvListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
	protected final Map<PacketListener, ListenerWrapper> sendListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
	protected final Map<PacketInterceptor, PacketFilter> interceptors = new ConcurrentHashMap<PacketInterceptor, PacketFilter>();
	protected final ConnectionConfig config;

	protected Connection(ConnectionConfig config) {
		this.config = config;
	}

	/** 每个新建的连接都会通知这些监听器。 */
	public static void addConnectionCreationListener(ConnectionCreationListener listener) {
		creationListeners.add(listener);
	}

	protected static Collection<ConnectionCreationListener> getConnectionCreationListeners() {
		// A read-only view: callers can iterate it but cannot add through it.
		return Collections.unmodifiableCollection(creationListeners);
	}

	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	protected Collection<ConnectionListener> getConnectionListeners() {
		// Returns the live collection itself, not a copy.
		return connectionListeners;
	}

	protected void firePacketSendingListeners(Packet packet) {
		for (ListenerWrapper wrapper : sendListeners.values()) {
			wrapper.notifyListener(packet);
		}
	}

	protected void firePacketInterceptors(Packet packet) {
		for (Map.Entry<PacketInterceptor, PacketFilter> e : interceptors.entrySet()) {
			if (e.getValue() == null || e.getValue().accept(packet)) {
				e.getKey().interceptPacket(packet);
			}
		}
	}

	public abstract boolean isConnected();

	public abstract boolean isAuthenticated();

	public abstract void connect() throws Exception;

	public abstract void disconnect() throws Exception;

	public abstract void sendPacket(Packet packet) throws Exception;

	/** 监听器和它的过滤器。 */
	protected static class ListenerWrapper {
		private final PacketListener listener;
		private final PacketFilter filter;

		public ListenerWrapper(PacketListener listener, PacketFilter filter) {
			this.listener = listener;
			this.filter = filter;
		}

		public void notifyListener(Packet packet) {
			// A null filter passes every packet to the listener.
			if (filter == null || filter.accept(packet)) {
				listener.processPacket(packet);
			}
		}
	}
}
