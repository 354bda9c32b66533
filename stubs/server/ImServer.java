/* Stand-in for the app's IM and push socket server: IM requests, friend/group requests and messages, pushes. */
package server;

import static server.Json.obj;
import static server.Json.str;

import cn.v6.sixrooms.socket.common.SocketUtil;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * IM logins get a 701 login_login reply with the settings; each "sendmessage" t gets a 701
 * reply {flag, t, content} as IMMsgSocket reads it, and the other side gets the typeID pushes
 * (102 message, 104 new friend, 1051 friend removed, 1071 friend request, 1072 group invite,
 * 204 settings, 205 read, 211 joined group, 212 left group). A login with "type":"push" is the
 * push socket: it gets "pushmessage" commands and heartbeats.
 */
final class ImServer extends SocketHub {
	private final Api api;

	ImServer(State state, Api api) {
		super(state, "im");
		this.api = api;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static Map<String, Object> reply(String flag, String t, Object content) {
		return push(701, obj("flag", flag, "t", t, "content", content));
	}

	private static Map<String, Object> push(int typeId, Object content) {
		return obj("typeID", typeId, "tm", now(), "content", content);
	}

	boolean isOnline(String uid) {
		for (Conn c : conns) {
			if (c.loggedIn && !c.push && c.uid.equals(uid)) {
				return true;
			}
		}
		return false;
	}

	/** Sends an IM message (typeID push) to every IM connection of a user. */
	void toUser(String uid, Object message) {
		for (Conn c : conns) {
			if (c.loggedIn && !c.push && c.uid.equals(uid)) {
				c.receive(message);
			}
		}
	}

	/** A notification on the push sockets of a user: {"custom":{type,uid,rid},"content":text}. */
	void notify(String uid, String type, String aboutUid, String rid, String text) {
		String content = Json.write(obj("custom", obj("type", type, "uid", aboutUid, "rid", rid), "content", text));
		for (Conn c : conns) {
			if (c.loggedIn && c.push && c.uid.equals(uid)) {
				c.send(SocketUtil.COMMAND_PUSH, content);
			}
		}
	}

	private Map<String, Object> settings(State.User u) {
		return obj("friend", u.refuseFriend ? 0 : 1, "group", u.refuseGroup ? 0 : 1, "stranger",
				u.refuseStranger ? 0 : 1, "hid", u.visible ? 0 : 1, "blacknum", u.black.size());
	}

	/** ImUserInfoBean / ImMessageRequestBean fields of a user. */
	Map<String, Object> info(State.User u) {
		return obj("uid", u.uid, "rid", u.rid, "alias", u.alias, "userpic", api.pic(u), "coin6rank",
				State.level(u.spent), "wealthrank", State.level(u.wealth), "login", isOnline(u.uid) && u.visible ? 1 : 0);
	}

	@Override
	boolean onLogin(Conn conn, JsonObject login) {
		synchronized (state) {
			State.User u = state.user(str(login, "uid"));
			conn.push = "push".equals(str(login, "type"));
			if (u == null || !u.encpass.equals(str(login, "encpass"))) {
				if (!conn.push) {
					conn.receive(reply("203", "login_login", "登录已失效，请重新登录"));
				}
				return false;
			}
			conn.uid = u.uid;
			conn.encpass = u.encpass;
			if (!conn.push) {
				conn.receive(reply("001", "login_login", settings(u)));
			}
			return true;
		}
	}

	@Override
	void onClose(Conn conn) {
	}

	@Override
	void onCommand(Conn conn, String command, JsonObject json) {
		if (!"sendmessage".equals(command) || json == null || conn.push) {
			return;
		}
		synchronized (state) {
			State.User me = state.user(conn.uid);
			if (me == null || !me.encpass.equals(conn.encpass)) {
				conn.receive(reply("203", str(json, "t"), "登录已失效，请重新登录"));
				conn.end();
				return;
			}
			String t = str(json, "t");
			conn.receive(request(me, t, json));
		}
	}

	private Object request(State.User me, String t, JsonObject json) {
		String tuid = str(json, "tuid");
		State.User other = state.user(tuid);
		if ("login_lastuser".equals(t)) {
			List<Object> list = new ArrayList<Object>();
			List<String> uids = new ArrayList<String>(me.contacts.keySet());
			for (int i = uids.size() - 1; i >= 0; i--) {
				State.User u = state.user(uids.get(i));
				State.Group g = state.groups.get(uids.get(i));
				Map<String, Object> item = u != null ? info(u)
						: obj("rid", "", "alias", g.alias, "userpic", state.base + "images/g" + g.gid + ".png", "login", 0);
				item.put("uid", Long.parseLong(uids.get(i)));
				item.put("type", u != null ? 0 : 1);
				item.put("num", me.contacts.get(uids.get(i)));
				list.add(item);
			}
			return reply("001", t, list);
		}
		if ("login_getgrouplist".equals(t)) {
			List<Object> list = new ArrayList<Object>();
			for (State.Group g : state.groups.values()) {
				if (g.members.contains(me.uid)) {
					list.add(group(g));
				}
			}
			return reply("001", t, list);
		}
		if ("im_getonlinelist".equals(t)) {
			List<Object> online = new ArrayList<Object>();
			List<Object> follow = new ArrayList<Object>();
			for (State.User u : state.users.values()) {
				if (u == me || !u.visible || !isOnline(u.uid)) {
					continue;
				}
				if (me.friends.contains(u.uid)) {
					online.add(info(u));
				} else if (me.follows.contains(u.uid) && u.follows.contains(me.uid)) {
					follow.add(info(u));
				}
			}
			return reply("001", t, obj("online", online, "follow", follow));
		}
		if ("im_getoutlinelist".equals(t)) {
			List<State.User> offline = new ArrayList<State.User>();
			for (String uid : me.friends) {
				State.User u = state.user(uid);
				if (!isOnline(uid) || !u.visible) {
					offline.add(u);
				}
			}
			int size = (int) Math.max(1, ChatServer.number(str(json, "size"), 20));
			int page = (int) Math.max(1, ChatServer.number(str(json, "page"), 1));
			List<Object> list = new ArrayList<Object>();
			for (int i = (page - 1) * size; i < offline.size() && i < page * size; i++) {
				list.add(info(offline.get(i)));
			}
			return reply("001", t, obj("page", page, "outnum", offline.size(), "list", list));
		}
		if ("im_sethide".equals(t)) {
			me.visible = !"1".equals(str(json, "hide"));
			toUser(me.uid, push(204, settings(me)));
			return reply("001", t, settings(me));
		}
		if ("im_setoption".equals(t)) {
			me.refuseFriend = "0".equals(str(json, "friend"));
			me.refuseGroup = "0".equals(str(json, "group"));
			me.refuseStranger = "0".equals(str(json, "stranger"));
			toUser(me.uid, push(204, settings(me)));
			return reply("001", t, settings(me));
		}
		if ("im_agreegroup".equals(t) || "im_refgroup".equals(t)) {
			String gid = str(json, "gid");
			State.Group g = state.groups.get(gid);
			if (g == null || me.groupInvites.remove(gid) == null) {
				return reply("402", t, "没有该群的邀请");
			}
			if ("im_agreegroup".equals(t)) {
				g.members.add(me.uid);
				toUser(me.uid, push(211, group(g)));
			}
			return reply("001", t, obj("gid", gid));
		}
		if ("im_delgroupuser".equals(t)) {
			State.Group g = state.groups.get(str(json, "gid"));
			if (g == null || !g.members.contains(tuid)) {
				return reply("402", t, "不在该群中");
			}
			if (!tuid.equals(me.uid) && !g.owner.equals(me.uid)) {
				return reply("402", t, "没有权限");
			}
			g.members.remove(tuid);
			toUser(tuid, push(212, obj("gid", g.gid)));
			return reply("001", t, obj("gid", g.gid, "uid", tuid));
		}
		if ("im_invitegroup".equals(t)) {
			State.Group g = state.groups.get(str(json, "gid"));
			if (g == null || other == null || !g.members.contains(me.uid)) {
				return reply("402", t, "参数错误");
			}
			if (other.refuseGroup) {
				return reply("405", t, "对方拒绝群邀请");
			}
			other.groupInvites.put(g.gid, me.uid);
			Map<String, Object> invite = info(me);
			invite.putAll(obj("gid", g.gid, "galias", g.alias, "groupalias", g.alias, "grouppic",
					state.base + "images/g" + g.gid + ".png"));
			toUser(other.uid, push(1072, invite));
			return reply("001", t, obj("gid", g.gid, "uid", other.uid));
		}
		State.Group toGroup = state.groups.get(tuid);
		if ("im_sendmsg".equals(t) && toGroup != null) {
			String text = str(json, "content");
			if (text.isEmpty()) {
				return reply("402", t, "消息不能为空");
			}
			if (!toGroup.members.contains(me.uid)) {
				return reply("402", t, "您不在该群中");
			}
			deliverGroup(me, toGroup, text);
			return reply("001", t, obj("uid", toGroup.gid, "tm", now()));
		}
		if (other == null || other == me) {
			return reply("402", t, "用户不存在");
		}
		if ("im_requestfriend".equals(t)) {
			if (me.friends.contains(other.uid)) {
				return reply("403", t, "你们已经是好友");
			}
			if (other.refuseFriend || other.black.contains(me.uid)) {
				return reply("405", t, "对方拒绝添加好友");
			}
			if (me.friendRequests.remove(other.uid)) {
				return befriend(me, other, t);
			}
			other.friendRequests.add(me.uid);
			toUser(other.uid, push(1071, info(me)));
			return reply("001", t, "好友请求已发送");
		}
		if ("im_agreefriend".equals(t)) {
			if (!me.friendRequests.remove(other.uid)) {
				return reply("402", t, "没有该好友请求");
			}
			return befriend(me, other, t);
		}
		if ("im_refusefriend".equals(t)) {
			if (!me.friendRequests.remove(other.uid)) {
				return reply("402", t, "没有该好友请求");
			}
			return reply("001", t, obj("uid", other.uid));
		}
		if ("im_deluser".equals(t)) {
			if (!me.friends.remove(other.uid)) {
				return reply("402", t, "对方不是您的好友");
			}
			other.friends.remove(me.uid);
			toUser(other.uid, push(1051, obj("uid", me.uid)));
			return reply("001", t, obj("uid", other.uid));
		}
		if ("im_baduser".equals(t)) {
			me.black.add(other.uid);
			if (me.friends.remove(other.uid)) {
				other.friends.remove(me.uid);
				toUser(other.uid, push(1051, obj("uid", me.uid)));
			}
			return reply("001", t, obj("uid", other.uid));
		}
		if ("im_delbad".equals(t)) {
			if (!me.black.remove(other.uid)) {
				return reply("402", t, "不在黑名单中");
			}
			return reply("001", t, obj("uid", other.uid));
		}
		if ("im_ignoremsg".equals(t)) {
			if (me.contacts.containsKey(other.uid)) {
				me.contacts.put(other.uid, 0);
			}
			toUser(me.uid, push(205, obj("uid", Long.parseLong(other.uid))));
			return reply("001", t, obj("uid", other.uid));
		}
		if ("im_sendmsg".equals(t)) {
			String text = str(json, "content");
			if (text.isEmpty()) {
				return reply("402", t, "消息不能为空");
			}
			if (other.black.contains(me.uid) || (other.refuseStranger && !other.friends.contains(me.uid))) {
				return reply("405", t, "对方拒绝接收消息");
			}
			deliver(me, other, text, "");
			return reply("001", t, obj("uid", other.uid, "tm", now()));
		}
		return reply("402", t, "不支持的请求");
	}

	private Object befriend(State.User me, State.User other, String t) {
		me.friends.add(other.uid);
		other.friends.add(me.uid);
		toUser(other.uid, push(104, info(me)));
		toUser(me.uid, push(104, info(other)));
		return reply("001", t, obj("uid", other.uid));
	}

	private Map<String, Object> group(State.Group g) {
		return obj("gid", g.gid, "alias", g.alias, "owner", g.owner, "num", g.members.size(), "pic",
				state.base + "images/g" + g.gid + ".png");
	}

	/** An IM message from one user to another: typeID 102 to the receiver, contacts updated. */
	void deliver(State.User from, State.User to, String text, String pic) {
		Integer unread = to.contacts.remove(from.uid);
		to.contacts.put(from.uid, (unread == null ? 0 : unread) + 1);
		if (!from.contacts.containsKey(to.uid)) {
			from.contacts.put(to.uid, 0);
		}
		Map<String, Object> message = info(from);
		message.putAll(obj("uid", Long.parseLong(from.uid), "type", 0, "login", 1, "msg", text, "pic", pic, "tm", now()));
		toUser(to.uid, push(102, message));
	}

	/**
	 * A group message: typeID 102 to every other member with the group id as uid and type 1 (the
	 * chat screen matches the conversation by it) and the sender's name and picture; contacts updated.
	 */
	void deliverGroup(State.User from, State.Group group, String text) {
		if (!from.contacts.containsKey(group.gid)) {
			from.contacts.put(group.gid, 0);
		}
		Map<String, Object> message = info(from);
		message.putAll(obj("uid", Long.parseLong(group.gid), "type", 1, "login", 1, "msg", text, "pic", "", "tm", now()));
		for (String uid : group.members) {
			if (!uid.equals(from.uid)) {
				State.User to = state.user(uid);
				Integer unread = to.contacts.remove(group.gid);
				to.contacts.put(group.gid, (unread == null ? 0 : unread) + 1);
				toUser(uid, push(102, message));
			}
		}
	}
}
