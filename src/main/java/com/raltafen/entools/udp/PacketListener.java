/*
 * Callback interface handed a received Packet for processing.
 */
package com.raltafen.entools.udp;

public interface PacketListener {

	public void processPacket(Packet packet);
}
