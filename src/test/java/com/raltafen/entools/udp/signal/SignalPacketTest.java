/*
 * Round-trips a SignalPacket through toByte and decode, then checks that a fresh packet gets back
 * the header's label, IP and port.
 */
package com.raltafen.entools.udp.signal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalPacketTest {

	@Test
	public void aReceivedPacketCarriesTheHeaderItWasSentWith() {
		SignalPacket sent = new SignalPacket();
		// The assertions cover only label, IP and port, not the byte payload or the last argument.
		sent.setHeader(new SignalHead(7, "0123456789".getBytes(), "127.0.0.1", 5060, 0));
		SignalPacket received = new SignalPacket();
		received.decode(sent.toByte());
		assertEquals(7, received.getHeader().getLabel());
		assertEquals("127.0.0.1", received.getHeader().getIp());
		assertEquals(5060, received.getHeader().getPort());
	}
}
