/*
 * Base datagram payload: toByte serialises it, decode fills it from received bytes.
 */
package com.raltafen.entools.udp;

public abstract class Packet {
	
	public abstract byte[] toByte();
	
	public abstract void decode(byte[] data);
	
}
