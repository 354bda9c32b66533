package cn.v6.sixrooms;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.socket.TcpFactory;
import cn.v6.sixrooms.socket.common.SocketUtil;
import server.StandInServer;

/** Another user's IM connection, made with the app's own TcpFactory (IMMsgSocket holds one user per process). */
public final class ImPeer {
	private final List<JSONObject> heard = new CopyOnWriteArrayList<JSONObject>();
	private final TcpFactory tcp = new TcpFactory();

	private ImPeer() {
	}

	/** Signs the user in on the stand-in's IM server and waits for the login answer. */
	public static ImPeer online(String uid) throws Exception {
		return online(StandIn.server(), uid);
	}

	/** Signs the user in on that stand-in's IM server (the host driver's other phones) and waits for the login answer. */
	public static ImPeer online(StandInServer server, String uid) throws Exception {
		ImPeer peer = new ImPeer();
		peer.tcp.setHost("127.0.0.1");
		peer.tcp.setPort(server.imPort());
		peer.tcp.setLoginStr(SocketUtil.loginCommand(uid, server.state().user(uid).encpass, ""));
		peer.tcp.addReceiveListener(event -> {
			if (SocketUtil.COMMAND_RECEIVE.equals(event.getRecCmd().getCommandValue())) {
				try {
					peer.heard.add(new JSONObject(event.getRecCmd().getContentValue()).getJSONObject("content"));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		peer.tcp.start();
		peer.await(701);
		return peer;
	}

	/** The first message of that type the user heard, once it came. */
	public JSONObject await(int typeId) throws Exception {
		StandIn.await(() -> first(typeId) != null);
		return first(typeId);
	}

	private JSONObject first(int typeId) {
		for (JSONObject message : heard) {
			if (message.optInt("typeID") == typeId) {
				return message;
			}
		}
		return null;
	}

	/** A message to a user or a group, as the app's chat sends it. */
	public void send(String tuid, String text) throws Exception {
		request("im_sendmsg", new JSONObject().put("tuid", tuid).put("content", text));
	}

	/** An IM request t with its parameters, as the app's IM socket sends it. */
	public void request(String t, JSONObject params) throws Exception {
		tcp.sendCmd(SocketUtil.sendCommand(t, params));
	}

	public void stop() {
		tcp.stop();
	}
}
