package com.raltafen.entools.udp;

import com.raltafen.entools.udp.signal.SignalPacket;
import com.raltafen.frame.util.LogUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Polls the shared datagram channel on a daemon thread. Signal packets go to a single-thread
 * executor, so listeners run in arrival order off the reader thread.
 */
public class PacketReader {

	private static Thread readerThread;
	private ExecutorService listenerExecutor;
	private UDPConnection connection;
	private SocketChannelManager socketChannelManager;

	public boolean done;

	public PacketReader(UDPConnection connection) {
		this.connection = connection;
		this.socketChannelManager = connection.getSocketManager();
		this.init();
	}

	/**
	 * Initializes the reader in order to be used. The reader is initialized
	 * during the first connection and when reconnecting due to an abruptly
	 * disconnection.
	 */
	public void init() {
		done = false;

		// Each init replaces the static thread reference. An older thread sees the mismatch in its
		// loop condition and exits after its current pass.
		readerThread = new Thread() {
			public void run() {
				parsePacket(this);
			}
		};

		readerThread.setName("Socket reader ()");
		readerThread.setDaemon(true);

		listenerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "Socket reader listener processor()");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/**
	 * Parse Received Packet
	 * @param thread
	 */
	final void parsePacket(Thread thread) {
		try {
			do {
				byte[] data = socketChannelManager.receiver();
				// Null means nothing was waiting or the channel could not connect. Wait briefly
				// and poll again.
				if(data == null) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				if(data != null && data.length >= 4) {
					// The first four bytes, read little-endian, give the packet type, and types
					// other than the signal header are dropped. A datagram shorter than four bytes
					// is dropped.
					byte[] init_B = new byte[4];
					System.arraycopy(data, 0, init_B, 0, init_B.length);
					LogUtils.e("data ==" + Arrays.toString(data));
					int init_T = bytesToInt(init_B);
					// signal packet header
					if(init_T == -268435455) {
						Packet packet = new SignalPacket();
						packet.decode(data);
						listenerExecutor.submit(new ListenerNotification(packet));
					}

				}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while(!done && readerThread == thread);
		} catch (Exception e) {
			// Any exception ends the reader loop, and the connection is told about it.
			if(connection != null) {
				connection.notifyConnectionError(e);
			}
		}
	}

	/**
	 * Starts the packet reader thread.
	 */
	public void startup() {
		readerThread.start();
	}

	/**
	 * Shuts the packet reader down.
	 */
	public void shutdown() {
		done = true;
	}
	
	// little-endian
	public int bytesToInt(byte[] bytes) {
		// Example: bytes {1,2,3,4} give 0x04030201. The masks stop a negative byte's sign
		// extension from spilling into higher bits.
		int addr = bytes[0] & 0xFF;
		addr |= ((bytes[1] << 8) & 0xFF00);
		addr |= ((bytes[2] << 16) & 0xFF0000);
		addr |= ((bytes[3] << 24) & 0xFF000000);
		return addr;
	}

	private class ListenerNotification implements Runnable {

		private Packet packet;

		public ListenerNotification(Packet packet) {
			this.packet = packet;
		}

		public void run() {
			LogUtils.e("TAG", "ListenerNotification running" + connection.recvListeners.size());
			if(connection != null) {
				// Loop through all the packet listeners and notify them
				for(Iterator<Connection.ListenerWrapper> it = connection.recvListeners.values().iterator(); it
						.hasNext();) {
					Connection.ListenerWrapper listenerWrapper = (Connection.ListenerWrapper) it.next();
					listenerWrapper.notifyListener(packet);
				}
			}
		}
	}	

}
