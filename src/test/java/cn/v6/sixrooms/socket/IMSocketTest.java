/*
 * Checks a two-way direct message over the app's IM socket. login() first brings 1001 online
 * through ImPeer, then opens an IMMsgSocket for 1004 with the encpass held in the server State.
 * Its listener records each action frame into daveHeard. The test sends from 1004 and reads the
 * type 102 frame on the peer, then replies and polls daveHeard. logout() stops both connections
 * after each test, null-checked because a login that throws early leaves either field unset.
 */
package cn.v6.sixrooms.socket;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.sixrooms.ImPeer;
import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import server.State;

/** IM through the app's IMMsgSocket (dave, 1004); the other user is online on an own connection. */
@RunWith(RobolectricTestRunner.class)
public class IMSocketTest {
	/**
	 * A copy-on-write list lets the listener add entries while the await condition iterates over
	 * it, without a ConcurrentModificationException.
	 */
	private final List<String> daveHeard = new CopyOnWriteArrayList<String>();
	private IMMsgSocket dave;
	private ImPeer other;
	private State state;

	/** Logs the other user in, then dave through IMMsgSocket. */
	private void login(String otherUid) throws Exception {
		state = StandIn.server().state();
		other = ImPeer.online(otherUid);
		dave = IMMsgSocket.createInstance("1004", state.user("1004").encpass);
		dave.setImListener(new IMListener() {
			@Override
			public void onContentReceive(int typeId, long tm, String t, JSONObject json) {
			}

			@Override
			public void onActionReceive(int typeId, long tm, String t) {
				// Stored as type id and t joined by a colon: a type 102 frame with t "1001"
				// becomes "102:1001", the exact string the round trip waits for.
				daveHeard.add(typeId + ":" + t);
			}
		});
	}

	@After
	public void logout() {
		if (dave != null) {
			dave.stopIMSocket();
		}
		if (other != null) {
			other.stop();
		}
	}

	@Test
	public void messageRoundTripBetweenFriends() throws Exception {
		login("1001");
		dave.imSendMessage("1001", "hi alice");
		// Frame type 102 carries the text message; its content object holds the sender uid and the
		// msg text.
		JSONObject message = other.await(102).getJSONObject("content");
		assertEquals("hi alice", message.getString("msg"));
		assertEquals(1004, message.getLong("uid"));

		other.send("1004", "hi dave");
		// Receipt is seen only as an action frame here, since onContentReceive records nothing.
		StandIn.await(() -> daveHeard.contains("102:1001"));
		// The incoming line also makes 1001 the temporary unread sender in the shared
		// IMMessageLastManager singleton.
		assertEquals(1001, IMMessageLastManager.getInstance().getTempUnreadMsg().getUid());
	}
}
