/*
 * Each instance watches one UDPConnection as a ConnectionListener. A close on error starts at most
 * one daemon thread. That thread loops while isNeedReconnect is true, counts down each wait, then
 * calls reConnect. A normal close sets done, which ends the countdown and the loop at their next
 * check.
 */
package com.raltafen.entools.udp;

import com.raltafen.entools.config.AppConfig;

/**
 * 断线重连：类加载时登记到每个新建的连接；连接出错后每隔一段时间重连，直到恢复或正常关闭。
 * 前 10 次间隔 10 秒，之后 60 秒；等待期间每秒通知 reconnectingIn。
 */
public class ReconnectionManager implements ConnectionListener {

	static {
		Connection.addConnectionCreationListener(new ConnectionCreationListener() {
			@Override
			public void connectionCreated(Connection connection) {
				connection.addConnectionListener(new ReconnectionManager((UDPConnection) connection));
			}
		});
	}

	private final UDPConnection connection;
	/**
	 * volatile because the callbacks set it on one thread while the reconnection thread reads it.
	 */
	private volatile boolean done = false;
	private Thread reconnectionThread;

	private ReconnectionManager(UDPConnection connection) {
		this.connection = connection;
	}

	private synchronized void reconnect() {
		// A live thread already handles the outage, so a repeated error does not start another.
		if (reconnectionThread != null && reconnectionThread.isAlive()) {
			return;
		}
		reconnectionThread = new Thread("Reconnection Manager") {
			@Override
			public void run() {
				int attempts = 0;
				while (!done && connection.isNeedReconnect()) {
					// E.g. attempt 11 and every later attempt wait 60 seconds.
					int seconds = ++attempts <= 10 ? 10 : 60;
					try {
						for (; seconds > 0 && !done; seconds--) {
							for (ConnectionListener l : connection.getConnectionListeners()) {
								l.reconnectingIn(seconds);
							}
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
						return;
					}
					if (!done) {
						connection.reConnect();
					}
				}
			}
		};
		reconnectionThread.setDaemon(true);
		reconnectionThread.start();
	}

	@Override
	public void connectionClosed() {
		done = true;
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		// Cleared so that a connection closed normally earlier can still reconnect after a later
		// error.
		done = false;
		if (AppConfig.IS_RECONNECTION_ALLOWED) {
			reconnect();
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}
}
