/* Stand-in for the app's chat socket server: room login, user list, chat, gifts, sofa, votes, songs, red packets. */
package server;

import static server.Json.arr;
import static server.Json.obj;
import static server.Json.str;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Answers what ChatSocketService reads: typeID 408 (login auth), 407 (user list), 413, 114,
 * 105 (live state), 123 (welcome), 101 (public chat), 107 (private chat), 201 (gift), 201001
 * (coins), 1201 (repertory counts), 109 (sofa), 810 (votes), 1305 (free vote), 1304 (red
 * packet), 1605/1606 (fireworks), 404 (ping), the sing-war rounds (113, 119, 117, 1306), and 701
 * replies to each "sendmessage" t; the game notices (1501/1502, 1519/1520, 503/504, 1523-1525) come
 * from Api's game rounds, and 201001 also after their charges and payouts.
 */
final class ChatServer extends SocketHub {
	private final Api api;
	private ScheduledExecutorService ticker;

	ChatServer(State state, Api api) {
		super(state, "chat");
		this.api = api;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static Map<String, Object> msg(int typeId, Object... kv) {
		Map<String, Object> m = obj("typeID", typeId, "tm", now());
		m.putAll(obj(kv));
		return m;
	}

	private static Map<String, Object> reply(String flag, String t, Object content) {
		return msg(701, "content", obj("flag", flag, "t", t, "content", content));
	}

	// ------------------------------------------------------------------ who is who

	/** "identity,speakState": 5 the anchor, 9 room manager, 7 admin, 1 user, 0 visitor. */
	String priv(State.Room room, String uid) {
		int identity;
		if (room.uid.equals(uid)) {
			identity = 5;
		} else if (room.managers.contains(uid)) {
			identity = 9;
		} else if (room.admins.contains(uid)) {
			identity = 7;
		} else {
			identity = state.user(uid) == null ? 0 : 1;
		}
		return identity + "," + (room.muted.contains(uid) ? 1 : 0);
	}

	private String alias(String uid) {
		State.User u = state.user(uid);
		return u == null ? "游客" + uid : u.alias;
	}

	private String urid(String uid) {
		State.User u = state.user(uid);
		return u == null ? "0" : u.rid;
	}

	List<Conn> inRoom(String rid) {
		List<Conn> list = new ArrayList<Conn>();
		for (Conn c : conns) {
			if (c.loggedIn && rid.equals(c.rid)) {
				list.add(c);
			}
		}
		return list;
	}

	/** Distinct uids online in a room, in arrival order. */
	List<String> online(String rid) {
		List<String> uids = new ArrayList<String>();
		for (Conn c : inRoom(rid)) {
			if (!uids.contains(c.uid)) {
				uids.add(c.uid);
			}
		}
		return uids;
	}

	private void toRoom(String rid, Object message) {
		for (Conn c : inRoom(rid)) {
			c.receive(message);
		}
	}

	private void toUser(String rid, String uid, Object message) {
		for (Conn c : inRoom(rid)) {
			if (c.uid.equals(uid)) {
				c.receive(message);
			}
		}
	}

	private Map<String, Object> listEntry(State.Room room, String uid) {
		State.User u = state.user(uid);
		Map<String, Object> entry = obj("uid", Long.parseLong(uid), "urid", Long.parseLong(urid(uid)), "uname",
				alias(uid), "priv", priv(room, uid));
		if (u != null) {
			entry.put("userpic", api.pic(u));
		}
		return entry;
	}

	/** typeID 407: all online, admins/managers and the anchor (those not online are added by the client). */
	Map<String, Object> userList(State.Room room) {
		List<Object> all = new ArrayList<Object>();
		for (String uid : online(room.rid)) {
			all.add(listEntry(room, uid));
		}
		List<Object> adm = new ArrayList<Object>();
		for (String uid : room.managers) {
			adm.add(listEntry(room, uid));
		}
		for (String uid : room.admins) {
			adm.add(listEntry(room, uid));
		}
		List<Object> safe = new ArrayList<Object>();
		for (Map.Entry<State.User, List<String>> e : state.guardsOf(room.uid).entrySet()) {
			Map<String, Object> entry = listEntry(room, e.getKey().uid);
			entry.put("flag", guardFlag(e.getValue()));
			safe.add(entry);
		}
		return msg(407, "num", all.size(), "content",
				obj("all", all, "adm", adm, "safe", safe, "liv", arr(listEntry(room, room.uid))));
	}

	/** A guard holder's flag in the lists: the highest guard type held, 7570 gold over 7569 silver. */
	static String guardFlag(List<String> held) {
		return held.contains("7570") ? "7570" : "7569";
	}

	Map<String, Object> liveState(State.Room room) {
		return msg(105, "flvtitle", room.live ? room.flvtitle : "", "secflvtitle", room.live ? room.flvtitle : "");
	}

	/**
	 * typeID 201001 to every room connection of a user after a charge or payout made outside the
	 * room's gifts (games): the balance, the six-beans (wealth) and the gid the change belongs to.
	 */
	void coins(State.User u, String gid) {
		Map<String, Object> m = msg(201001, "content", obj("coin6", String.valueOf(u.coin6), "wealth",
				String.valueOf(u.wealth), "gid", gid));
		for (Conn c : conns) {
			if (c.loggedIn && c.uid.equals(u.uid)) {
				c.receive(m);
			}
		}
	}

	/** Sends a game's notice to everyone in its rooms, or only to uid there when uid is not null. */
	void toGame(String game, String uid, Function<State.Room, Object> message) {
		for (State.Room room : state.gameRooms.values()) {
			if (game.equals(room.game)) {
				if (uid == null) {
					toRoom(room.rid, message.apply(room));
				} else {
					toUser(room.rid, uid, message.apply(room));
				}
			}
		}
	}

	/** Runs a change of the state after a delay (ms), on the games' thread. */
	void later(long delay, Runnable change) {
		ticker.schedule(() -> {
			synchronized (state) {
				change.run();
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	/** While someone is in a game room, its game's rounds run on: each closes, is settled and the next starts. */
	@Override
	int start() throws IOException {
		int port = super.start();
		ticker = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "chat-games");
			thread.setDaemon(true);
			return thread;
		});
		ticker.scheduleWithFixedDelay(() -> {
			synchronized (state) {
				for (State.Room room : state.gameRooms.values()) {
					// the luck draw ends when its seats are sold, not by time
					if (!room.game.isEmpty() && !"indiana".equals(room.game) && !inRoom(room.rid).isEmpty()) {
						api.gameRound(room.game);
					}
				}
				for (State.Room room : state.rooms.values()) {
					singWar(room);
				}
			}
		}, 200, 200, TimeUnit.MILLISECONDS);
		return port;
	}

	@Override
	void stop() {
		if (ticker != null) {
			ticker.shutdownNow();
		}
		super.stop();
	}

	// ------------------------------------------------------------------ sing-war

	/**
	 * A live room with someone in it runs sing-war rounds: 113 starts one (its seconds and jury),
	 * 119 tells the seconds left and sung every 5 s, 117 ends it, and 1306 tells the anchor's stage
	 * after each start and end. A round most of whose jurors voted raises the anchor a stage (10 is
	 * the final); each logged-in user watching at its end gets a free vote.
	 */
	private void singWar(State.Room room) {
		long now = System.currentTimeMillis();
		if (room.singEnd > 0 && (now >= room.singEnd || !room.live)) {
			if (room.singOk.size() >= 2 && room.stage < 10) {
				room.stage++;
			}
			room.singEnd = 0;
			room.singOver = now;
			room.singOk.clear();
			for (String uid : online(room.rid)) {
				State.User u = state.user(uid);
				if (u != null) {
					u.freeVotes++;
				}
			}
			toRoom(room.rid, msg(117, "content", obj()));
			toRoom(room.rid, msg(1306, "content", singStatus(room)));
		} else if (room.singEnd == 0 && room.live && !inRoom(room.rid).isEmpty()
				&& now - (room.singOver == 0 ? state.startedAt : room.singOver) >= state.singWarPauseSeconds * 1000) {
			room.singStart = now;
			room.singTick = now;
			room.singEnd = now + state.singWarSeconds * 1000;
			room.jury.clear();
			room.jury.addAll(jurors(room));
			toRoom(room.rid, msg(113, "content",
					obj("duration", String.valueOf(state.singWarSeconds), "jury", jury(room))));
			toRoom(room.rid, msg(1306, "content", singStatus(room)));
		} else if (room.singEnd > 0 && now - room.singTick >= 5000) {
			room.singTick = now;
			toRoom(room.rid, singTime(room));
		}
	}

	/** The stage as the status request and 1306 tell it: {schedule, honor} (honor 10102 for the final). */
	Map<String, Object> singStatus(State.Room room) {
		return obj("schedule", String.valueOf(room.stage), "honor", room.stage >= 10 ? arr("10102") : arr());
	}

	/** typeID 119: seconds left (stm) and sung (dtm) of the running round, and its jury. */
	private Map<String, Object> singTime(State.Room room) {
		long now = System.currentTimeMillis();
		return msg(119, "stm", Math.max(0, (room.singEnd - now) / 1000), "dtm", (now - room.singStart) / 1000,
				"content", jury(room));
	}

	/** Three jurors: the room's managers and admins, then the users who spent most; never the anchor. */
	private List<String> jurors(State.Room room) {
		List<String> uids = new ArrayList<String>(room.managers);
		uids.addAll(room.admins);
		List<State.User> users = new ArrayList<State.User>(state.users.values());
		Collections.sort(users, new Comparator<State.User>() {
			@Override
			public int compare(State.User a, State.User b) {
				return Long.compare(b.wealth, a.wealth);
			}
		});
		for (State.User u : users) {
			// not the game rooms' anchors
			if (!state.gameRooms.containsKey(u.rid)) {
				uids.add(u.uid);
			}
		}
		List<String> jury = new ArrayList<String>();
		for (String uid : uids) {
			if (jury.size() < 3 && !uid.equals(room.uid) && !jury.contains(uid)) {
				jury.add(uid);
			}
		}
		return jury;
	}

	private List<Object> jury(State.Room room) {
		List<Object> list = new ArrayList<Object>();
		for (String uid : room.jury) {
			list.add(obj("alias", alias(uid), "ok", room.singOk.contains(uid) ? "1" : "0"));
		}
		return list;
	}

	/** Called when a room goes live or off: everyone in it gets typeID 105. */
	void roomLiveChanged(State.Room room) {
		synchronized (state) {
			toRoom(room.rid, liveState(room));
		}
	}

	// ------------------------------------------------------------------ login

	@Override
	boolean onLogin(Conn conn, JsonObject login) {
		synchronized (state) {
			String uid = str(login, "uid");
			String rid = str(login, "rid");
			// the app names the room by its anchor's uid (roominfo id), tests by the room number
			State.Room room = state.room(rid) != null ? state.room(rid) : state.roomOf(rid);
			if (room == null) {
				conn.receiveFlag("113", "房间不存在");
				return false;
			}
			rid = room.rid;
			State.User user = state.user(uid);
			if (user != null) {
				if (!user.encpass.equals(str(login, "encpass"))) {
					conn.receiveFlag("113", "登录已失效，请重新登录");
					return false;
				}
			} else if (!uid.matches("[1-9][0-9]{0,17}")) {
				uid = state.nextVisitor();
			}
			if (room.kicked.contains(uid)) {
				conn.receiveFlag("101", "");
				return false;
			}
			conn.uid = uid;
			conn.rid = rid;
			conn.encpass = str(login, "encpass");
			conn.authKey = state.issueAuthKey(uid, rid);
			conn.loggedIn = true;
			String priv = priv(room, uid);
			Map<String, Object> userInfo = obj("uid", uid, "alias", alias(uid), "rid", urid(uid), "eventDefend", 0);
			if (user != null) {
				userInfo.put("coin6", String.valueOf(user.coin6));
				userInfo.put("wealthrank", String.valueOf(State.level(user.wealth)));
			}
			conn.receive(msg(408, "content",
					obj("404", obj("content", obj("priv", priv, "authKey", conn.authKey, "userInfo", userInfo)))));
			conn.receive(msg(413, "content", System.currentTimeMillis()));
			conn.receive(msg(114, "content", obj("value", room.muted.contains(uid) ? 1 : 0)));
			conn.receive(liveState(room));
			toRoom(rid, userList(room));
			String car = user == null ? "" : user.propInUse;
			toRoom(rid, msg(123, "content", obj("msg", alias(uid) + " 进入房间", "prop", car, "alias", alias(uid), "rid",
					urid(uid), "driver", car.isEmpty() ? 0 : 1, "priv", priv, "pngcar", car)));
			return true;
		}
	}

	@Override
	void onClose(Conn conn) {
		synchronized (state) {
			State.Room room = state.room(conn.rid);
			if (room != null) {
				toRoom(room.rid, userList(room));
			}
		}
	}

	// ------------------------------------------------------------------ commands

	@Override
	void onCommand(Conn conn, String command, JsonObject json) {
		synchronized (state) {
			State.Room room = state.room(conn.rid);
			if (room == null) {
				return;
			}
			if ("ping".equals(command)) {
				conn.authKey = state.issueAuthKey(conn.uid, conn.rid);
				conn.receive(msg(404, "content", obj("authKey", conn.authKey, "priv", priv(room, conn.uid))));
			} else if ("sendmessage".equals(command) && json != null) {
				String t = str(json, "t");
				Object answer = send(conn, room, t, json);
				if (answer != null) {
					conn.receive(answer);
				}
			}
		}
	}

	private Object send(Conn conn, State.Room room, String t, JsonObject json) {
		State.User me = state.user(conn.uid);
		if (me == null) {
			return reply("203", t, "请先登录");
		}
		if (t.startsWith("msg_room") || t.startsWith("msg_private")) {
			return chat(conn, room, me, t, json);
		}
		if ("prop_prop".equals(t)) {
			return gift(conn, room, me, json);
		}
		if ("prop_grabfireworkwealth".equals(t)) {
			return grabFirework(room, me, str(json, "redid"));
		}
		if ("prop_red".equals(t)) {
			return redPacket(room, me, json);
		}
		if ("prop_sofa".equals(t)) {
			return sofa(room, me, str(json, "site"), str(json, "num"));
		}
		if ("msg_changzhanvote".equals(t) || "prop_czfinalvote".equals(t)) {
			return vote(room, me, t, str(json, "num"));
		}
		if ("prop_getprop".equals(t)) {
			return reply("001", t, senders(room));
		}
		if (t.startsWith("song_")) {
			return song(room, me, t, json);
		}
		if (t.startsWith("priv_")) {
			return manage(room, me, t, str(json, "tuid"));
		}
		return reply("402", t, "不支持的请求");
	}

	private Object chat(Conn conn, State.Room room, State.User me, String t, JsonObject json) {
		String key = str(json, "authKey");
		if (!key.equals(conn.authKey) && !state.checkAuthKey(key, me.uid, room.rid)) {
			return reply("203", t, "验证已过期，请重新进入房间");
		}
		if (room.muted.contains(me.uid)) {
			return reply("113", t, "您已被禁言");
		}
		String text = str(json, "content");
		if (text.trim().isEmpty()) {
			return reply("402", t, "发言内容不能为空");
		}
		if (t.startsWith("msg_private")) {
			String tuid = str(json, "tuid").isEmpty() ? str(json, "tid") : str(json, "tuid");
			if (!online(room.rid).contains(tuid)) {
				return reply("402", t, "对方不在房间");
			}
			Map<String, Object> m = msg(107, "fid", me.uid, "frid", me.rid, "from", me.alias, "tid", tuid, "trid",
					urid(tuid), "to", alias(tuid), "content", text);
			toUser(room.rid, me.uid, m);
			if (!tuid.equals(me.uid)) {
				toUser(room.rid, tuid, m);
			}
		} else {
			toRoom(room.rid, msg(101, "fid", me.uid, "frid", me.rid, "from", me.alias, "tid", "", "trid", "", "to", "",
					"content", text));
		}
		conn.authKey = state.issueAuthKey(me.uid, room.rid);
		return reply("001", t, obj("authKey", conn.authKey));
	}

	private Object gift(Conn conn, State.Room room, State.User me, JsonObject json) {
		String t = "prop_prop";
		String giftId = first(json, "propid", "item", "gid");
		State.Gift gift = state.gifts.get(giftId);
		if (gift == null) {
			return reply("402", t, "礼物不存在");
		}
		long num = number(str(json, "num"), 1);
		if (num <= 0) {
			return reply("402", t, "数量不正确");
		}
		String tuid = str(json, "tuid").isEmpty() ? room.uid : str(json, "tuid");
		State.User to = state.user(tuid);
		if (to == null) {
			return reply("402", t, "用户不存在");
		}
		Integer stock = me.repertory.get(gift.id);
		// repertory "1": from the stock, else bought with coins
		boolean fromStock = "1".equals(str(json, "repertory"));
		long cost = gift.price * num;
		if (fromStock && (stock == null || stock < num)) {
			return reply("402", t, "仓库中的礼物数量不足");
		}
		if (!fromStock && me.coin6 < cost) {
			return reply("105", t, "您当前拥有的六币数量不足，请充值");
		}
		if (fromStock) {
			me.repertory.put(gift.id, (int) (stock - num));
		} else {
			me.coin6 -= cost;
			me.wealth += cost;
			me.spent += cost;
		}
		to.received += cost;
		room.giftCount += num;
		Long sent = room.senders.get(me.uid);
		room.senders.put(me.uid, (sent == null ? 0 : sent) + num);
		state.record(me.uid, fromStock ? "stock" : "gift", to.uid, cost,
				"送给" + to.alias + " " + gift.name + " x" + num + (fromStock ? "（仓库）" : ""));
		toRoom(room.rid, msg(201, "fid", Long.parseLong(me.uid), "frid", Long.parseLong(me.rid), "from", me.alias,
				"to", to.alias, "tid", Long.parseLong(to.uid), "trid", Long.parseLong(to.rid), "content",
				obj("item", Integer.parseInt(gift.id), "num", num, "msg",
						me.alias + " 送给 " + to.alias + " " + gift.name + " " + num + "个")));
		if (fromStock) {
			// the whole stock, which replaces the client's; parsed by splitting the text, so it holds no brackets
			Map<String, Object> stockNow = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Integer> e : me.repertory.entrySet()) {
				stockNow.put(e.getKey(), String.valueOf(e.getValue()));
			}
			toUser(room.rid, me.uid, msg(1201, "content", stockNow));
		} else {
			// wealth: the six-beans, which the app shows with the coins
			toUser(room.rid, me.uid, msg(201001, "content", obj("coin6", String.valueOf(me.coin6), "wealth",
					String.valueOf(me.wealth), "gid", gift.id)));
		}
		if ("430".equals(gift.id)) {
			String redid = "f" + state.nextSeq();
			room.fireworks.put(redid, (int) (5 * num));
			Map<String, Object> all = msg(1605, "content", arr(redid));
			for (Conn c : conns) {
				if (c.loggedIn) {
					c.receive(all);
				}
			}
		}
		return reply("001", "prop_prop", gift.id);
	}

	private Object grabFirework(State.Room room, State.User me, String redid) {
		String t = "prop_grabfireworkwealth";
		Integer left = room.fireworks.get(redid);
		if (left == null || left <= 0) {
			return reply("403", t, obj("redid", redid, "msg", "烟花已抢完", "state", "prop_fireworkwealth"));
		}
		if (!room.grabbed.add(redid + ":" + me.uid)) {
			return reply("403", t, obj("redid", redid, "msg", "您已经抢过了", "state", "prop_fireworkwealth"));
		}
		long amount = 200;
		me.coin6 += amount;
		room.fireworks.put(redid, left - 1);
		if (left - 1 == 0) {
			toRoom(room.rid, msg(1606, "content", obj("redid", redid)));
		}
		return reply("001", t, obj("redid", redid, "msg", "恭喜您抢到" + amount + "六币"));
	}

	private Object redPacket(State.Room room, State.User me, JsonObject json) {
		String t = "prop_red";
		long num = number(str(json, "num"), 1);
		String tuid = str(json, "tuid").isEmpty() ? room.uid : str(json, "tuid");
		State.User to = state.user(tuid);
		if (to == null || num <= 0) {
			return reply("402", t, "参数错误");
		}
		if (me.red < num) {
			return reply("403", t, obj("redid", "", "msg", "红包不足", "state", "redpackage"));
		}
		me.red -= num;
		to.received += num;
		room.reds += num;
		toRoom(room.rid, msg(1304, "fid", me.uid, "from", me.alias, "frid", me.rid, "tid", to.uid, "to", to.alias,
				"content", obj("num", num, "currentRed", me.red)));
		return reply("001", t, String.valueOf(me.red));
	}

	private Object sofa(State.Room room, State.User me, String site, String numText) {
		String t = "prop_sofa";
		if (!site.matches("[1-4]")) {
			return reply("402", t, "沙发位置不正确");
		}
		long num = number(numText, 1);
		String[] current = room.sofa.get(site);
		long held = current == null ? 0 : Long.parseLong(current[1]);
		if (num <= held) {
			return reply("402", t, "需要多于" + held + "个才能抢到沙发");
		}
		long cost = num * 100;
		if (me.coin6 < cost) {
			return reply("105", t, "您当前拥有的六币数量不足，请充值");
		}
		me.coin6 -= cost;
		me.wealth += cost;
		me.spent += cost;
		room.sofa.put(site, new String[] { me.uid, String.valueOf(num) });
		toRoom(room.rid, msg(109, "content", obj("site", site, "uid", me.uid, "alias", me.alias, "rid", me.rid, "num",
				num, "picuser", api.pic(me))));
		return reply("001", t, site);
	}

	private Object vote(State.Room room, State.User me, String t, String numText) {
		if ("msg_changzhanvote".equals(t)) {
			// a free vote for more time (加时) in the running sing-war round
			if (room.singEnd == 0) {
				return reply("402", t, "当前没有唱战");
			}
			if (me.freeVotes <= 0) {
				return reply("001", t, "0");
			}
			me.freeVotes--;
			room.votes++;
			room.singOk.add(me.uid);
			room.singEnd = Math.min(room.singEnd + 10000, System.currentTimeMillis() + state.singWarSeconds * 1000);
			toRoom(room.rid, msg(1305, "fid", me.uid, "from", me.alias, "frid", me.rid, "content", "投了一张免费票"));
			toRoom(room.rid, singTime(room));
		} else {
			long num = number(numText, 1);
			if (me.coin6 < num * 10) {
				return reply("105", t, "您当前拥有的六币数量不足，请充值");
			}
			me.coin6 -= num * 10;
			me.wealth += num * 10;
			me.spent += num * 10;
			room.votes += num;
		}
		int votetop = 0;
		long gifttop = 0;
		for (State.Room r : state.rooms.values()) {
			votetop = Math.max(votetop, r.votes);
			gifttop = Math.max(gifttop, r.giftCount);
		}
		toRoom(room.rid, msg(810, "votenum", room.votes, "content",
				obj("votetop", votetop, "giftnum", room.giftCount, "gifttop", gifttop)));
		return reply("001", t, "1");
	}

	private List<Object> senders(State.Room room) {
		List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(room.senders.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
			@Override
			public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
				return Long.compare(b.getValue(), a.getValue());
			}
		});
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Long> e : entries) {
			State.User u = state.user(e.getKey());
			list.add(obj("uname", alias(e.getKey()), "picUrl", u == null ? "" : api.pic(u), "num",
					String.valueOf(e.getValue())));
		}
		return list;
	}

	private Object song(State.Room room, State.User me, String t, JsonObject json) {
		if ("song_showlivelist".equals(t)) {
			List<Object> list = new ArrayList<Object>();
			for (String[] s : room.songs) {
				list.add(obj("uid", room.uid, "msc_name", s[0], "msc_first", s[1], "status", 0));
			}
			return reply("001", t, obj("songlist", list));
		}
		if ("song_showcalledlist".equals(t)) {
			List<Object> list = new ArrayList<Object>();
			for (String[] s : room.called) {
				list.add(obj("uid", s[0], "msc_name", s[1], "msc_first", s[2], "status", Integer.parseInt(s[3]),
						"salias", s[4]));
			}
			return reply("001", t, obj("songlist", list));
		}
		if ("song_addcalledsong".equals(t)) {
			String name = first(json, "msc_name", "name");
			String singer = first(json, "msc_first", "singer");
			if (name.isEmpty()) {
				return reply("402", t, "请选择歌曲");
			}
			room.called.add(new String[] { me.uid, name, singer, "0", me.alias });
			return reply("001", t, String.valueOf(room.called.size()));
		}
		return reply("402", t, "不支持的请求");
	}

	private Object manage(State.Room room, State.User me, String t, String tuid) {
		boolean owner = room.uid.equals(me.uid);
		boolean manager = owner || room.managers.contains(me.uid);
		boolean admin = manager || room.admins.contains(me.uid);
		boolean ownerOnly = t.contains("roommanager");
		boolean managerOnly = t.contains("admin");
		if (!(ownerOnly ? owner : managerOnly ? manager : admin) || tuid.isEmpty() || tuid.equals(room.uid)) {
			return reply("402", t, "没有权限");
		}
		if ("priv_stopmsg".equals(t)) {
			room.muted.add(tuid);
			toUser(room.rid, tuid, msg(114, "content", obj("value", 1)));
		} else if ("priv_recover".equals(t)) {
			room.muted.remove(tuid);
			toUser(room.rid, tuid, msg(114, "content", obj("value", 0)));
		} else if ("priv_kill".equals(t)) {
			room.kicked.add(tuid);
			for (Conn c : inRoom(room.rid)) {
				if (c.uid.equals(tuid)) {
					c.receiveFlag("101", "");
					c.end();
				}
			}
		} else if ("priv_setroommanager".equals(t)) {
			room.managers.add(tuid);
		} else if ("priv_delroommanager".equals(t)) {
			room.managers.remove(tuid);
		} else if ("priv_setadmin".equals(t)) {
			room.admins.add(tuid);
		} else if ("priv_deladmin".equals(t)) {
			room.admins.remove(tuid);
		} else {
			return reply("402", t, "不支持的请求");
		}
		toRoom(room.rid, userList(room));
		return reply("001", t, tuid);
	}

	private static String first(JsonObject json, String... keys) {
		for (String key : keys) {
			if (!str(json, key).isEmpty()) {
				return str(json, key);
			}
		}
		return "";
	}

	static long number(String text, long fallback) {
		try {
			return text == null || text.isEmpty() ? fallback : Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
