package com.raltafen.entools.udp;

/**
 * Interface that allows for intercepting of packets sent. 
 * 
 * 
 */
public interface PacketInterceptor {
	/**
	 * Process the next packet sent to this packet interceptor.
	 * 
	 * @param packet
	 *            the packet to processed.
	 */
	void interceptPacket(Packet packet);
}
