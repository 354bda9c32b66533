package cn.v6.sixrooms.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.socket.common.SocketUtil;
import server.State;

/**
 * IM through the app's IMMsgSocket (dave, 1004). IMMsgSocket holds one user per process, so the
 * other side is a second connection made with the app's own TcpFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSocketTest {
	private final List<String> daveHeard = new CopyOnWriteArrayList<String>();
	private final List<JSONObject> otherHeard = new CopyOnWriteArrayList<JSONObject>();
	private IMMsgSocket dave;
	private TcpFactory other;
	private State state;

	/** Logs the other user in (and waits for the login answer), then dave through IMMsgSocket. */
	private void login(String otherUid) throws Exception {
		state = StandIn.server().state();
		other = new TcpFactory();
		other.setHost("127.0.0.1");
		other.setPort(StandIn.server().imPort());
		other.setLoginStr(SocketUtil.loginCommand(otherUid, state.user(otherUid).encpass, ""));
		other.addReceiveListener(new ReceiveListener() {
			@Override
			public void onReceive(ReceiveEvent event) {
				if (SocketUtil.COMMAND_RECEIVE.equals(event.getRecCmd().getCommandValue())) {
					try {
						otherHeard.add(new JSONObject(event.getRecCmd().getContentValue()).getJSONObject("content"));
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		});
		other.start();
		awaitOther(701);
		dave = IMMsgSocket.createInstance("1004", state.user("1004").encpass);
		dave.setImListener(new IMListener() {
			@Override
			public void onContentReceive(int typeId, long tm, String t, JSONObject json) {
			}

			@Override
			public void onActionReceive(int typeId, long tm, String t) {
				daveHeard.add(typeId + ":" + t);
			}
		});
	}

	/** The first message of a type the other user received. */
	private JSONObject awaitOther(final int typeId) throws Exception {
		StandIn.await(() -> first(typeId) != null);
		return first(typeId);
	}

	private JSONObject first(int typeId) {
		for (JSONObject message : otherHeard) {
			if (message.optInt("typeID") == typeId) {
				return message;
			}
		}
		return null;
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
		JSONObject message = awaitOther(102).getJSONObject("content");
		assertEquals("hi alice", message.getString("msg"));
		assertEquals(1004, message.getLong("uid"));

		other.sendCmd(SocketUtil.sendCommand("im_sendmsg", new JSONObject().put("tuid", "1004").put("content", "hi dave")));
		StandIn.await(() -> daveHeard.contains("102:1001"));
		assertEquals(1001, IMMessageLastManager.getInstance().getTempUnreadMsg().getUid());
	}

	@Test
	public void agreedFriendRequestMakesBothFriends() throws Exception {
		login("1005");
		dave.imFriendRequestAgree("1005");
		assertEquals("1004", awaitOther(104).getJSONObject("content").getString("uid"));
		StandIn.await(() -> daveHeard.contains("104:1005"));
		synchronized (state) {
			assertTrue(state.user("1004").friends.contains("1005"));
			assertTrue(state.user("1005").friends.contains("1004"));
			// back to the seeded state for other tests on the same server
			state.user("1004").friends.remove("1005");
			state.user("1005").friends.remove("1004");
			state.user("1004").friendRequests.add("1005");
		}
	}
}
