/*
 * Runs the intercom two ways. InterphoneExample.run returns a log that must show the start, the
 * licence check refusing, no packets at the echo peer and a complete stop. The second test drives
 * Connection directly against an EchoPeer. It waits for a session id, sends one packet built with
 * PacketBuffer's steps, and expects the receive side to switch the next packet type to login.
 */
package com.example.interphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import com.example.interphone.connection.Connection;
import com.example.interphone.func.PacketBuffer;

/** The intercom starts against a local peer and stops at the licence check, which refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterphoneExampleTest {

	@Test
	public void licenceCheckRefusesTheIntercom() {
		String log = InterphoneExample.run(RuntimeEnvironment.getApplication());
		assertTrue(log, log.contains("intercom started, running=true"));
		assertTrue(log, log.contains("licence check refused (NullPointerException"));
		assertTrue(log, log.contains("echo peer got 0 packets"));
		assertTrue(log, log.contains("intercom stopped, running=false"));
		// A "still running" line would mean the stop did not finish.
		assertFalse(log, log.contains("still running"));
	}

	/** A key-exchange answer built as the send thread builds its packets, echoed back, is taken by the receive thread. */
	@Test
	public void theConnectionTakesAPacketThatThePacketBufferBuilt() throws Exception {
		InterphoneExample.EchoPeer peer = new InterphoneExample.EchoPeer();
		peer.start();
		Globals globals = new Globals();
		// Setting STATE_STOP below is what ends the receive thread before the join.
		globals.setConnectState(Globals.STATE_CONNETCTING_SERVER);
		Connection connection = new Connection("127.0.0.1", peer.getPort(), globals, null, null);
		Thread receiver = connection.start();
		// Waits with no time limit for the connection to set the session id, which the packet must
		// carry.
		while (globals.getSessionId() == null) {
			Thread.sleep(10);
		}
		PacketBuffer packet = new PacketBuffer();
		packet.setPayloadSize(8);
		packet.setPayload(new byte[8]);
		packet.setRoomID(10001);
		packet.setUserID(20002);
		packet.setAuthCode(new byte[8]);
		packet.setVersionCode(1);
		packet.setType(Globals.PACKET_PACKET_DH_ACK_ACK);
		// The steps run in this order: header fields, make16, CRC, encryption with the 32-byte key
		// 0, 1, ..., 31, and the session id set last.
		packet.make16();
		packet.setCRC();
		byte[] key = new byte[32];
		for (int i = 0; i < 32; ++i) {
			key[i] = (byte) i;
		}
		packet.encrypt(key);
		packet.setSession_id(globals.getSessionId());
		connection.sendUdpMessage(packet.getBuffer(), packet.getBuffer().length);
		// Polls for up to 5 seconds. On a timeout it falls through to the assertion, which then
		// fails with the last type seen.
		long end = System.currentTimeMillis() + 5000;
		while (globals.getToSendType() != Globals.PACKET_LOGIN && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// The receive thread and the peer are stopped whether or not the type arrived, so nothing
		// is left running when the assertion fails.
		globals.setConnectState(Globals.STATE_STOP);
		receiver.join(2000);
		peer.close();
		assertEquals(Globals.PACKET_LOGIN, globals.getToSendType());
	}
}
