/*
 * Passes exactly those packets that are SignalPacket instances, subclasses included. A null packet
 * fails, because instanceof is false for null.
 */
package com.raltafen.entools.udp.filter;

import com.raltafen.entools.udp.Packet;
import com.raltafen.entools.udp.signal.SignalPacket;

public class SignalPacketFilter implements PacketFilter {


    /**
     * Tests whether or not the specified packet should pass the filter.
     *
     * @param packet the packet to test.
     * @return true if and only if <tt>packet</tt> passes the filter.
     */
    @Override
    public boolean accept(Packet packet) {
        return packet instanceof SignalPacket;
    }
}
