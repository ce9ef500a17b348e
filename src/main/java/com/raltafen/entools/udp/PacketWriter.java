package com.raltafen.entools.udp;

import com.raltafen.frame.util.LogUtils;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Sends queued packets from one daemon thread. The bounded queue makes sendPacket block while 500
 * packets are waiting.
 */
public class PacketWriter {
	private Thread writerThread;
	private Thread keepAliveThread;
	private UDPConnection connection;
	private SocketChannelManager socketChannelManager;

	private long lastActive = System.currentTimeMillis();

	private final BlockingQueue<Packet> queue;
	volatile boolean done;

	/**
	 * 
	 * Creates a new publisher session for the given connection
	 * 
	 */
	protected PacketWriter(UDPConnection connection) {
		// Fair queue: blocked senders are admitted in arrival order.
		this.queue = new ArrayBlockingQueue<Packet>(500, true);
		this.connection = connection;
		this.socketChannelManager = connection.getSocketManager();
		init();
	}

	/**
	 * Initializes the writer in order to be used.
	 */
	protected void init() {
		
		done = false;
		
		writerThread = new Thread() {
			public void run() {
				writePackets(this);
			}
		};
		writerThread.setName("Socket writer" + "()");
		writerThread.setDaemon(true);
		
	}

	/**
	 * Sends the specified packet to the server.
	 * 
	 * @param packet
	 *            the packet to send.
	 */
	public void sendPacket(Packet packet) {

		// After shutdown, packets are dropped silently. Interceptors run before queuing so they
		// can change what is sent.
		if(!done) {
			// Invoke interceptors for the new packet that is about to be sent.
			// Interceptors may modify the content of the packet.
			connection.firePacketInterceptors(packet);
			try {
				queue.put(packet);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			// Wakes nextPacket, which waits on the queue's monitor instead of using take.
			synchronized (queue) {
				queue.notifyAll();
			}

			connection.firePacketSendingListeners(packet);
		}

	}

	/**
	 * Returns the next available packet from the queue for writing.
	 * 
	 * 
	 * @return the next packet for writing.
	 */

	private Packet nextPacket() {
		Packet packet = null;
		// Wait until there's a packet or we're done.
		while(!done && (packet = queue.poll()) == null) {
			try {
				synchronized (queue) {
					if (!done && queue.isEmpty()) queue.wait();
					LogUtils.e("TAG", "nextPacket wait");
				}
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}

		return packet;
	}

	final void writePackets(Thread thisThread) {
		try {
			// Write out packets from the queue.
			while(!done && (writerThread == thisThread)) {
				Packet packet = nextPacket();
				if(packet != null) {

					this.socketChannelManager.send(packet.toByte());
					
					// lastActive is updated only when the queue has drained.
					if(queue.isEmpty()) {
						lastActive = System.currentTimeMillis();
					}
				}
			}
			// Flush out the rest of the queue.
			try {
				// Packets still queued at shutdown are sent before the queue is cleared. A failure
				// here is only logged, and the remaining packets are dropped.
				while(!(queue.isEmpty())) {
					Packet packet = queue.remove();
					this.socketChannelManager.send(packet.toByte());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			queue.clear();
		} catch (IOException ioe) {
			// The exception is only reported while the writer is not done
			// and the socket is still connected
			if(!done && connection.isSocketConnected()) {
				// Packet writer is done
				done = true;
				if (connection.reader != null) connection.notifyConnectionError(ioe);
			}
		}
	}
	
   public void startup() {
      writerThread.start();
   }

   public void shutdown() {
      done = true;
      // Wakes a writer blocked in nextPacket so it sees done and leaves.
      synchronized (queue) {
               queue.notifyAll();
      }
      if (keepAliveThread != null) {
              keepAliveThread.interrupt();
      }
   }

}
