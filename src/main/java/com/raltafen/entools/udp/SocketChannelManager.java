/*
 * Lazily created singleton wrapping one non-blocking UDP DatagramChannel, which the packet reader
 * and writer share. Before every send or receive, syncConnection reopens the channel if disconnect
 * closed and cleared it, and connects it to NetConfig's current host and port if it is not
 * connected. A changed server address therefore takes effect only after a disconnect. send writes
 * the whole array as one datagram; receiver returns one datagram of up to 2048 bytes, or null when
 * nothing is waiting.
 */
package com.raltafen.entools.udp;

import com.raltafen.entools.NetConfig;
import com.raltafen.frame.util.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class SocketChannelManager {
	
	private DatagramChannel channel;
	private static SocketChannelManager socketManager;
	
	private SocketChannelManager() {
		try {
			channel = DatagramChannel.open();
			channel.configureBlocking(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static SocketChannelManager instance() {
		if(socketManager == null) {
			synchronized (SocketChannelManager.class) {
				if(socketManager == null) {
					socketManager = new SocketChannelManager();
				}
			}
		}
		return socketManager;
	}
	
	
	public int getPort() {
		return channel.socket().getLocalPort();
	}

	public boolean isConnected() {
		return channel == null ? false : channel.isConnected();
	}
	
	public void connect(ConnectionConfig config) {
	}
	
	public synchronized void disconnect() {
		
		if(channel != null) {
			try {
				if(channel.isConnected()) {
					channel.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(channel.isOpen()) {
					channel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Clearing the field makes the next syncConnection open a fresh channel.
			channel = null;
		}
	} 
	
	public synchronized boolean syncConnection() {
		// Returns false on an open or connect failure, and send and receiver then skip their I/O.
		if(channel == null || !channel.isOpen()) {
			try {
				channel = DatagramChannel.open();
				channel.configureBlocking(false);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		if(!isConnected()) {
			try {
				channel.connect(new InetSocketAddress(NetConfig.SERVER_HOST, NetConfig.SERVER_PORT));
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public void send(byte[] data) throws IOException {
		LogUtils.e("Channel", "send "
				+ ((channel == null) ? "channel is null" : "isOpen > " + channel.isOpen() + 
						" isConnected > " + channel.isConnected()));
		if(syncConnection()) {
			ByteBuffer byteBuffer = ByteBuffer.allocate(data.length);
			((Buffer) byteBuffer).clear();
			byteBuffer.put(data);
			((Buffer) byteBuffer).flip();
			channel.write(byteBuffer);
		}
		
	}
	
	public byte[] receiver() throws IOException {
		int length = 0;
		byte[] data = null;
		if(syncConnection()) {
			ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
			((Buffer) byteBuffer).clear();
			length = channel.read(byteBuffer);
			// A non-blocking read returns 0 when no datagram is waiting, which leaves data null;
			// PacketReader takes that as idle and sleeps 10 ms. A datagram longer than the
			// 2048-byte buffer is truncated.
			if(length != 0) {
				data = new byte[length];
				((Buffer) byteBuffer).flip();
				byteBuffer.get(data, 0, length);
			}
		}
		return data;
	}
}
