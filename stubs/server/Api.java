/* Stand-in for the app's backend HTTP scripts: each padapi script or path answered from the request and the State. */
package server;

import static server.Json.arr;
import static server.Json.err;
import static server.Json.obj;
import static server.Json.ok;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.GlobleValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Handler;
import server.StandInServer.Raw;
import server.StandInServer.Req;
import server.State.Blog;
import server.State.Room;
import server.State.User;

/**
 * The HTTP scripts. Each answer has the shape the app's engine handler parses; errors use the
 * flags those handlers know (203 login needed, 105 not enough coins, 402 bad data, 406 no
 * bound mobile, and the passport codes -208/-210/-250 and friends).
 */
final class Api {
	/** A 1x1 PNG for every images/ path that nothing was uploaded to. */
	private static final byte[] PNG = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	/** An empty zip (end of central directory only), for download/ paths. */
	private static final byte[] ZIP = { 0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private static final String[] TAGS = { "u0", "r5", "u2", "r10", "r4", "r1", "u3", "u1", "r2", "mlive", "male",
			"lianmai" };
	/** Shop: tid to {prop, name, price, days, kind}. */
	private static final String[][] SHOP = { { "v1", "7105", "紫色VIP", "3000", "30", "vip" },
			{ "v2", "7104", "黄色VIP", "2000", "30", "vip" }, { "g1", "7570", "守护卡", "1000", "30", "gcard" },
			{ "c1", "5", "跑车", "5000", "365", "car" }, { "c2", "2", "摩托车", "1500", "365", "car" } };
	/** Partner games: {gid, name, desc, package, class}. */
	private static final String[][] GAMES = { { "g1", "欢乐斗地主", "三人斗地主", "com.example.ddz", "com.example.ddz.Main" },
			{ "g2", "萌宠消消乐", "休闲消除", "com.example.xxl", "com.example.xxl.Main" } };

	private final State state;
	private ChatServer chat;
	private ImServer im;
	/** Uploaded pictures by name, served back under images/. */
	private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();

	Api(State state) {
		this.state = state;
	}

	// ------------------------------------------------------------------ helpers

	String pic(User u) {
		return img(u.pic);
	}

	String img(String name) {
		if (name == null || name.isEmpty()) {
			return "";
		}
		return name.startsWith("http") ? name : state.base + "images/" + name + ".png";
	}

	/** The user of the request's encpass (and logiuid, when given), or null. */
	private User me(Req r) {
		User u = state.byEncpass(r.get("encpass"));
		if (u != null && !r.get("logiuid").isEmpty() && !r.get("logiuid").equals(u.uid)) {
			return null;
		}
		return u;
	}

	private static Map<String, Object> needLogin() {
		return err("203", "登录已失效，请重新登录");
	}

	private static long num(Req r, String key, long fallback) {
		return ChatServer.number(r.get(key), fallback);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	private static Raw html(CharSequence page) {
		return new Raw(page.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
	}

	private static String mask(String mobile) {
		return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private int online(Room room) {
		return chat.online(room.rid).size();
	}

	private int count(Room room) {
		return room.popularity + online(room);
	}

	private String sendCode(String key) {
		String code = State.digits(6);
		state.codes.put(key, code);
		state.sms(key, code);
		return code;
	}

	private boolean checkCode(String code, String... keys) {
		for (String key : keys) {
			if (!key.isEmpty() && !code.isEmpty() && code.equals(state.codes.get(key))) {
				state.codes.remove(key);
				return true;
			}
		}
		return false;
	}

	private static <T> List<T> page(List<T> all, long p, long size) {
		List<T> list = new ArrayList<T>();
		long start = (Math.max(1, p) - 1) * Math.max(1, size);
		for (long i = start; i < all.size() && i < start + Math.max(1, size); i++) {
			list.add(all.get((int) i));
		}
		return list;
	}

	private static long pages(int total, long size) {
		return Math.max(1, (total + Math.max(1, size) - 1) / Math.max(1, size));
	}

	private Map<String, Object> userBean(User u, User viewer) {
		Room room = state.roomOf(u.uid);
		List<String> props = new ArrayList<String>(u.props.keySet());
		int weibo = 0;
		for (Blog b : state.blogs.values()) {
			if (b.uid.equals(u.uid)) {
				weibo++;
			}
		}
		return obj("id", u.uid, "rid", u.rid, "alias", u.alias, "picuser", pic(u), "coin6", String.valueOf(u.coin6),
				"coin6all", String.valueOf(u.spent), "coin6rank", String.valueOf(State.level(u.spent)),
				"coin6late", String.valueOf(State.nextStep(u.spent) - u.spent), "coinstep",
				String.valueOf(State.nextStep(u.spent)), "wealth", String.valueOf(u.wealth), "wealthrank",
				String.valueOf(State.level(u.wealth)), "wealtlate", String.valueOf(State.nextStep(u.wealth) - u.wealth),
				"wealthstep", String.valueOf(State.nextStep(u.wealth)), "follownum", String.valueOf(u.follows.size()),
				"fansnum", String.valueOf(state.fansOf(u.uid).size()), "weiboall", String.valueOf(weibo), "isLive",
				room != null && room.live ? "1" : "0", "isfriend",
				viewer != null && viewer.friends.contains(u.uid) ? "1" : "0", "isfollow",
				viewer != null && viewer.follows.contains(u.uid) ? "1" : "0", "isGodPic", 0, "props", props);
	}

	private Map<String, Object> liveItem(Room room) {
		User u = state.user(room.uid);
		return obj("rid", room.rid, "uid", room.uid, "flvtitle", room.live ? room.flvtitle : "", "secflvtitle",
				room.live ? room.flvtitle : "", "alias", u.alias, "pic", pic(u), "count", String.valueOf(count(room)),
				"tag", room.tag, "pid", room.pid, "wealthrank", String.valueOf(State.level(u.wealth)), "coin6rank",
				String.valueOf(State.level(u.spent)));
	}

	/** Live rooms, most watched first. */
	private List<Room> liveRooms() {
		List<Room> list = new ArrayList<Room>();
		for (Room room : state.rooms.values()) {
			if (room.live) {
				list.add(room);
			}
		}
		Collections.sort(list, new Comparator<Room>() {
			@Override
			public int compare(Room a, Room b) {
				return count(b) - count(a);
			}
		});
		return list;
	}

	private List<Object> liveItems(List<Room> rooms) {
		List<Object> list = new ArrayList<Object>();
		for (Room room : rooms) {
			list.add(liveItem(room));
		}
		return list;
	}

	/** UserInfoBean (Gson names) of someone in a room. */
	private Map<String, Object> roomUser(Room room, String uid) {
		User u = state.user(uid);
		String priv = chat.priv(room, uid);
		return obj("uid", uid, "urid", u == null ? "0" : u.rid, "uname", u == null ? "游客" + uid : u.alias, "priv",
				priv, "userpic", u == null ? "" : pic(u), "userIdentity", Integer.parseInt(priv.split(",")[0]));
	}

	/** WrapUserInfo (Gson names) of a room. */
	private Map<String, Object> wrapUserInfo(Room room) {
		List<Object> all = new ArrayList<Object>();
		List<Object> adm = new ArrayList<Object>();
		List<Object> liv = new ArrayList<Object>();
		for (String uid : chat.online(room.rid)) {
			all.add(roomUser(room, uid));
		}
		for (String uid : room.managers) {
			adm.add(roomUser(room, uid));
		}
		for (String uid : room.admins) {
			adm.add(roomUser(room, uid));
		}
		liv.add(roomUser(room, room.uid));
		List<Object> safe = new ArrayList<Object>();
		for (Map.Entry<User, List<String>> e : state.guardsOf(room.uid).entrySet()) {
			Map<String, Object> entry = roomUser(room, e.getKey().uid);
			entry.put("flag", ChatServer.guardFlag(e.getValue()));
			safe.add(entry);
		}
		return obj("typeID", 407, "tm", System.currentTimeMillis(), "num", String.valueOf(all.size()), "allList", all,
				"admList", adm, "safeList", safe, "allAdmList", adm, "livList", liv);
	}

	private Map<String, Object> blogItem(Blog b) {
		User u = state.user(b.uid);
		// the picture's page, whose 2nd and 3rd parameters (pid, uid) the app reads to open it
		String pid = b.pic.startsWith(state.base + "images/")
				? b.pic.substring(state.base.length() + 7, b.pic.lastIndexOf('.')) : b.pic;
		String link = pid.isEmpty() ? ""
				: state.base + "coop/mobile/index.php?padapi=coop-mobile-photo.php&pid=" + pid + "&uid=" + b.uid + "&act=watch";
		Map<String, Object> msg = obj("msg", b.msg, "url", img(b.pic), "link", link, "aid", "", "audname", "", "uid",
				b.uid, "ualias", u.alias);
		msg.put("pic", obj("url", img(b.pic), "link", link));
		Map<String, Object> item = obj("id", b.id, "uid", b.uid, "alias", u.alias, "userpic", pic(u), "tm",
				String.valueOf(b.tm), "type", b.type, "commnum", String.valueOf(b.replies.size()), "forwardnum",
				String.valueOf(b.forwards), "msg", msg);
		Blog original = state.blogs.get(b.forward);
		if (original != null) {
			item.put("forward", blogItem(original));
		}
		return item;
	}

	private Map<String, Object> replyItem(Blog b, State.Reply reply) {
		User u = state.user(reply.uid);
		User to = state.user(reply.tuid);
		return obj("uid", u.uid, "tm", String.valueOf(reply.tm), "msg", reply.msg, "stm", time(reply.tm), "sit",
				String.valueOf(b.replies.indexOf(reply) + 1), "tuid", reply.tuid, "talias", to == null ? "" : to.alias,
				"rid", u.rid, "alias", u.alias, "userpic", pic(u), "wealthrank", String.valueOf(State.level(u.wealth)),
				"coin6rank", String.valueOf(State.level(u.spent)));
	}

	private String store(Req r, String name) {
		byte[] data = r.files.get("file");
		if (data != null) {
			uploads.put(name, data);
		}
		return img(name);
	}

	private String[] shopItem(String tid) {
		for (String[] item : SHOP) {
			if (item[0].equals(tid)) {
				return item;
			}
		}
		return null;
	}

	private static String[] game(String gid) {
		for (String[] g : GAMES) {
			if (g[0].equals(gid)) {
				return g;
			}
		}
		return null;
	}

	/**
	 * A timed game's current round {number, start ms, settled at}: once its stakes close it is settled
	 * and its end told to the game's rooms; once the pause after the settling has passed (the time
	 * the app shows the result) the next starts and is told. Run on each request of the game and by
	 * the chat server while someone is in a game room.
	 */
	long[] gameRound(String game) {
		long now = System.currentTimeMillis();
		long[] r = state.gameRounds.get(game);
		if (r != null && r[2] == 0 && now - r[1] >= betSeconds(game) * 1000) {
			r[2] = now;
			settle(game, r[0]);
		}
		if (r == null || r[2] > 0 && now - r[2] >= state.gamePauseSeconds * 1000) {
			final long n = r == null ? 1 : r[0] + 1;
			r = new long[] { n, now, 0 };
			state.gameRounds.put(game, r);
			if ("xiyou".equals(game)) {
				chat.toGame(game, null, room -> ChatServer.msg(1501, "content",
						obj("rid", Long.parseLong(room.rid), "gameid", n, "loopid", n, "flag", 1)));
			} else if ("plane".equals(game)) {
				chat.toGame(game, null,
						room -> ChatServer.msg(1519, "content", obj("rid", room.rid, "gameid", "p" + n, "flag", "1")));
			} else {
				chat.toGame(game, null, room -> ChatServer.msg(503, "content", obj("money", 0, "gameid", n, "rounds", 3)));
			}
		}
		return r;
	}

	/** Seconds a game's round takes stakes: the egg game's as the app counts them, the others' gameBetSeconds. */
	private long betSeconds(String game) {
		return "egg".equals(game) ? state.eggBetSeconds : state.gameBetSeconds;
	}

	/** Seconds since the game's round started, or -1 when its stakes are closed. */
	private long betTime(String game, long[] round) {
		long elapsed = (System.currentTimeMillis() - round[1]) / 1000;
		return round[2] == 0 && elapsed < betSeconds(game) ? elapsed : -1;
	}

	/** Draws a closed round's outcome, pays its winners and tells the game's rooms. */
	private void settle(String game, long n) {
		java.util.Random random = new java.util.Random();
		Map<String, Object> users = new LinkedHashMap<String, Object>();
		if ("xiyou".equals(game)) {
			// outer: the pilgrim or demon (1-6) the stakes of that id win five times; inner: the beast (1-4)
			int outer = 1 + random.nextInt(6);
			int inner = 1 + random.nextInt(4);
			for (Map.Entry<String, Long> e : winners("xiyou:" + n + ":", String.valueOf(outer), 6).entrySet()) {
				User w = state.user(e.getKey());
				w.coin6 += e.getValue() * 5;
				users.put(w.uid, obj("uid", w.uid, "name", w.alias, "outer", e.getValue() * 5 + "六币"));
				chat.coins(w, String.valueOf(n));
			}
			Map<String, Object> end = ChatServer.msg(1502, "content", obj("content", obj("game",
					obj("outer", outer, "inner", inner, "loopid", n, "gid", String.valueOf(n)), "users", users)));
			chat.toGame(game, null, room -> end);
		} else if ("plane".equals(game)) {
			// the destination (0-7); its stakes win emeralds (gift 7333), eight for every ten coins
			int outer = random.nextInt(8);
			for (Map.Entry<String, Long> e : winners("plane:p" + n + ":", String.valueOf(outer), 8).entrySet()) {
				User w = state.user(e.getKey());
				long emeralds = e.getValue() * 8 / 10;
				Integer had = w.repertory.get("7333");
				w.repertory.put("7333", (int) ((had == null ? 0 : had) + emeralds));
				users.put(w.uid, obj("name", w.alias, "win", obj("7333", String.valueOf(emeralds))));
			}
			Object result = obj("game", obj("gid", "p" + n, "outer", String.valueOf(outer)), "users", users);
			state.planeResults.put("p" + n, result);
			chat.toGame(game, null, room -> ChatServer.msg(1520, "content", obj("content", result)));
		} else {
			// the egg (1-3) the gold is under; its stakes win three times
			int egg = 1 + random.nextInt(3);
			for (Map.Entry<String, Long> e : winners("egg:" + n + ":", String.valueOf(egg), 3).entrySet()) {
				User w = state.user(e.getKey());
				w.coin6 += e.getValue() * 3;
				users.put(w.uid, e.getValue() * 3 + "六币");
				chat.coins(w, String.valueOf(n));
			}
			chat.toGame(game, null, room -> ChatServer.msg(504, "content",
					obj("gameid", String.valueOf(n), "egg", String.valueOf(egg), "golden", "", "winners", users)));
		}
	}

	/** The stakes on the winning item of a round (key prefix + item), dropping all the round's stakes (items 0 to count). */
	private Map<String, Long> winners(String prefix, String item, int count) {
		Map<String, Long> won = state.bets.get(prefix + item);
		for (int i = 0; i <= count; i++) {
			state.bets.remove(prefix + i);
		}
		return won == null ? new LinkedHashMap<String, Long>() : won;
	}

	private Object bet(User me, String game, String gid, String item, long amount) {
		if (me.coin6 < amount) {
			return err("105", "您当前拥有的六币数量不足，请充值");
		}
		me.coin6 -= amount;
		me.wealth += amount;
		me.spent += amount;
		chat.coins(me, "");
		String key = game + ":" + gid + ":" + item;
		Map<String, Long> bets = state.bets.get(key);
		if (bets == null) {
			bets = new LinkedHashMap<String, Long>();
			state.bets.put(key, bets);
		}
		Long old = bets.get(me.uid);
		bets.put(me.uid, (old == null ? 0 : old) + amount);
		return null;
	}

	/** Coins a seat costs by the luck-draw round's typeid, as the app words it: island (1) 1000, manor (2) and ring (3) 100. */
	private static final long[] SEAT_COINS = { 0, 1000, 100, 100 };

	/**
	 * A luck-draw round: {gid, type, typeid, title, atnum (seats taken), uanum (the user's seats),
	 * btm, etm}; created on demand, the manor's 100 seats; one after the first opens once the pause
	 * after its predecessor's selling out has passed.
	 */
	private Map<String, Object> treasure(String gid, String uid) {
		long[] round = state.treasure.get(gid);
		if (round == null) {
			long pause = state.treasure.isEmpty() ? 0 : state.indianaPauseSeconds * 1000;
			round = new long[] { 100, 0, System.currentTimeMillis() + pause, 2 };
			state.treasure.put(gid, round);
			state.treasureTitles.put(gid, gid.hashCode() % 2 == 0 ? "手机" : "游戏机");
			state.treasureSeats.put(gid, new LinkedHashMap<String, Long>());
		}
		Long mine = state.treasureSeats.get(gid).get(uid);
		return obj("gid", gid, "type", "1", "typeid", String.valueOf(round[3]), "title", state.treasureTitles.get(gid),
				"atnum", String.valueOf(round[1]), "uanum", String.valueOf(mine == null ? 0 : mine), "btm",
				String.valueOf(round[2] / 1000), "etm", String.valueOf(round[2] / 1000 + 3600));
	}

	/**
	 * A sold-out luck-draw round's result: the holder of the most seats wins the prize, title and sendnum
	 * its name and count (the app shows "title sendnum 个"); ngame is the next round.
	 */
	private Map<String, Object> indianaResult(String gid) {
		String winner = null;
		long best = -1;
		for (Map.Entry<String, Long> e : state.treasureSeats.get(gid).entrySet()) {
			if (e.getValue() > best) {
				best = e.getValue();
				winner = e.getKey();
			}
		}
		return obj("alias", state.user(winner).alias, "title", state.treasureTitles.get(gid), "sendnum", "1", "ngame",
				treasure(currentTreasure(), null));
	}

	private String currentTreasure() {
		int n = 1;
		while (state.treasure.containsKey("t" + n) && state.treasure.get("t" + n)[1] >= state.treasure.get("t" + n)[0]) {
			n++;
		}
		return "t" + n;
	}

	// ------------------------------------------------------------------ routes

	void register(Map<String, Handler> routes, ChatServer chatServer, ImServer imServer) {
		this.chat = chatServer;
		this.im = imServer;
		passport(routes);
		rooms(routes);
		follows(routes);
		account(routes);
		pay(routes);
		games(routes);
		blogs(routes);
		misc(routes);
	}

	private void passport(Map<String, Handler> on) {
		on.put("passport-preLogin.php", r -> {
			String name = r.get("username").trim();
			if (name.isEmpty()) {
				return err("-210", "用户名不能为空");
			}
			User u = state.byName(name);
			if (u == null) {
				return err("-208", "用户名不存在");
			}
			String pck = State.token();
			String code = State.digits(4);
			state.pending.put(pck, new State.Pending(u.username, code, r.get("uuid")));
			return ok(obj("pck", pck, "code", code));
		});
		on.put("passport-login.php", r -> {
			State.Pending p = state.pending.remove(r.get("pck"));
			if (p == null || !p.username.equalsIgnoreCase(r.get("username").trim())) {
				return err("-201", "登录已过期，请重试");
			}
			User u = state.byName(p.username);
			if (r.get("password").isEmpty() || !u.password.equals(password(r.get("password"), p))) {
				return err("-250", "密码错误");
			}
			state.pending.put("device:" + u.uid, new State.Pending(u.username, "", r.get("uuid")));
			return ok(obj("ticket", u.encpass));
		});
		Handler loginClient = r -> {
			User u = state.byEncpass(r.get("ticket"));
			if (u == null) {
				return needLogin();
			}
			String uuid = r.get("uuid");
			if (!u.mobile.isEmpty() && !uuid.isEmpty() && !u.devices.contains(uuid)) {
				state.pending.put("device:" + u.uid, new State.Pending(u.username, sendCode(u.mobile), uuid));
				return obj("flag", "501", "content", "您在新设备上登录，验证码已发送至" + mask(u.mobile), "id", u.uid);
			}
			if (!uuid.isEmpty()) {
				u.devices.add(uuid);
			}
			return ok(obj("uid", u.uid, "cookie_uid", u.uid, "encpass", u.encpass, "alias", u.alias));
		};
		on.put("coop/mobile/loginClient.php", loginClient);
		on.put("passport-otherPlaceLogin.php", r -> {
			User u = state.byEncpass(r.get("ticket"));
			if (u == null) {
				return needLogin();
			}
			State.Pending device = state.pending.get("device:" + u.uid);
			if (!checkCode(r.get("code"), u.mobile) || device == null) {
				return err("402", "验证码错误");
			}
			u.devices.add(device.uuid);
			state.pending.remove("device:" + u.uid);
			return obj("flag", "001", "content", u.encpass, "key", u.uid);
		});
		on.put("passport-preRegister.php", r -> {
			String name = r.get("username").trim();
			String problem = usernameProblem(name);
			if (problem != null) {
				return Raw.text(Json.write(arr(problem)));
			}
			String pck = State.token();
			String code = State.digits(4);
			state.pending.put(pck, new State.Pending(name, code, r.get("uuid")));
			String gt = Json.write(obj("success", "0", "gt", State.token(), "challenge", State.token()));
			String info = Json.write(obj("pck", pck, "code", code, "gt", gt));
			return Raw.text(new MyEncrypt().getPassword(info, r.get("uuid"), "3"));
		});
		on.put("passport-register.php", r -> {
			State.Pending p = state.pending.remove(r.get("pck"));
			String name = r.get("username").trim();
			if (p == null || !p.username.equals(name)) {
				return Raw.text(Json.write(arr("-100")));
			}
			String problem = usernameProblem(name);
			if (problem != null) {
				return Raw.text(Json.write(arr("-200".equals(problem) ? "-251" : problem)));
			}
			String password = password(r.get("password"), p);
			if (password.length() < 6) {
				return Raw.text(Json.write(arr("-250")));
			}
			String mobile = r.get("mobile");
			if (!mobile.isEmpty() && !checkCode(r.get("mobilecode"), mobile)) {
				return Raw.text(Json.write(arr("-214")));
			}
			User u = state.addUser(name, password, name);
			u.mobile = mobile;
			u.devices.add(p.uuid);
			int key = Integer.parseInt(p.code.substring(0, 4)) % GlobleValue.aesKeyNum;
			return Raw.text(new MyEncrypt().getPassword(Json.write(obj("ticket", u.encpass)), p.uuid,
					String.valueOf(key)));
		});
		on.put("coop-mobile-cooperateLogin.php", r -> {
			String coop = r.get("coop");
			String id = r.get("uid").isEmpty() ? r.get("code") : r.get("uid");
			if (coop.isEmpty() || id.isEmpty()) {
				return err("402", "授权失败");
			}
			String key = coop + ":" + id;
			User u = state.user(state.coopUsers.get(key));
			boolean created = u == null;
			if (created) {
				u = state.addUser(coop + "_" + id, State.token(), coop + "用户" + id);
				state.coopUsers.put(key, u.uid);
			}
			return ok(obj("uid", u.uid, "cookie_uid", u.encpass, "nickname", u.alias, "type", created ? "new" : "old"));
		});
		on.put("coop/coopLogin.php", r -> Raw.text(Json.write(arr("qq", "weibo", "weixin"))));
		on.put("coop-mobile-logout.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			u.encpass = State.token();
			return ok("1");
		});
		on.put("coop-mobile-getGuestUid.php", r -> ok(state.nextVisitor()));
	}

	/** The password sent by the client: encrypted with the uuid and code, or plain. */
	private static String password(String sent, State.Pending p) {
		if (sent.isEmpty() || p.code.isEmpty()) {
			return sent;
		}
		String plain = new MyEncrypt().decrypt(sent, p.uuid, Integer.parseInt(p.code));
		return plain.isEmpty() ? sent : plain;
	}

	/** Passport codes: -208 empty, -211 illegal, -212 forbidden word, -200 taken; null when fine. */
	private String usernameProblem(String name) {
		if (name.isEmpty()) {
			return "-208";
		}
		if (!name.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$") || name.length() < 2 || name.length() > 20) {
			return "-211";
		}
		if (name.toLowerCase().contains("admin") || name.contains("管理")) {
			return "-212";
		}
		return state.byName(name) != null ? "-200" : null;
	}

	private void rooms(Map<String, Handler> on) {
		on.put("coop-mobile-chatServer.php", r -> state.room(r.get("rid")) == null && state.roomOf(r.get("rid")) == null
				? err("402", "房间不存在")
				: ok(arr("127.0.0.1:" + state.chatPort)));
		on.put("coop-mobile-imServer.php", r -> ok(arr("127.0.0.1:" + state.imPort)));
		on.put("coop-mobile-getRidByUid.php", r -> {
			Room room = state.roomOf(r.get("ruid"));
			return room == null ? err("402", "该用户没有房间") : ok(obj("rid", room.rid));
		});
		on.put("coop-mobile-roominfo.php", r -> {
			Room room = state.room(r.get("rid"));
			if (room == null) {
				return err("402", "房间不存在");
			}
			User viewer = me(r);
			String uid = viewer == null ? r.get("logiuid") : viewer.uid;
			User owner = state.user(room.uid);
			Map<String, Object> sofa = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, String[]> e : room.sofa.entrySet()) {
				User u = state.user(e.getValue()[0]);
				sofa.put(e.getKey(), obj("site", e.getKey(), "uid", u.uid, "alias", u.alias, "rid", u.rid, "num",
						e.getValue()[1], "picuser", pic(u)));
			}
			String flv = room.live ? room.flvtitle : "";
			return ok(obj("roominfo",
					obj("id", owner.uid, "rid", room.rid, "alias", owner.alias, "picuser", pic(owner), "spic", "",
							"wealthrank", String.valueOf(State.level(owner.wealth)), "coin6rank",
							String.valueOf(State.level(owner.spent))),
					"liveinfo",
					obj("spredPic", img(room.cover.isEmpty() ? owner.pic : room.cover), "starttime",
							room.live ? String.valueOf(room.starttime) : "", "flvtitle", flv, "content",
							obj("1", obj("flvtitle", flv, "secflvtitle", flv)), "sound", "", "allgetnum",
							String.valueOf(room.reds)),
					"roomParamInfo", obj("pubchat", "1", "privnote", "", "sofa", sofa), "userlist", wrapUserInfo(room),
					"publicRoommsg", arr(), "privateRoommsg", arr(), "talentFloat", obj("show", "0"), "eventFloat",
					obj("eid", "0"), "isAnchor", owner.uid.equals(uid) ? "1" : "0", "isBirth", "0", "isTalent",
					room.live ? "1" : "0", "talentFinal", "0", "isUserSafe", "0", "roomManager",
					room.managers.contains(uid) || room.admins.contains(uid), "priv", chat.priv(room, uid)));
		});
		on.put("coop-mobile-getWatchIp.php", r -> {
			Room room = state.room(r.get("rid"));
			if (room == null) {
				room = state.roomOf(r.get("rid")); // the app may send the anchor's uid
			}
			if (room == null || !room.live || !room.flvtitle.equals(r.get("flvtitle"))) {
				return err("402", "主播不在直播");
			}
			return Raw.text("<watchip>127.0.0.1:1935</watchip>");
		});
		on.put("coop/mobile/getStreamIp.php", r -> ok(obj("uploadip", "127.0.0.1")));
		on.put("coop-mobile-roomUserList.php", r -> {
			// the app names the room by its anchor's uid (roominfo id)
			Room room = state.room(r.get("rid")) != null ? state.room(r.get("rid")) : state.roomOf(r.get("rid"));
			return room == null ? err("402", "房间不存在") : ok(wrapUserInfo(room));
		});
		on.put("coop-mobile-getAuthKey.php", r -> {
			Room room = state.room(r.get("rid"));
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (room == null) {
				return err("402", "房间不存在");
			}
			return ok(obj("authKey", state.issueAuthKey(u.uid, room.rid), "priv", chat.priv(room, u.uid)));
		});
		on.put("coop-mobile-getlivelistnew.php", r -> {
			String type = r.get("type");
			User u = me(r);
			List<Room> live = liveRooms();
			Map<String, Object> counts = new LinkedHashMap<String, Object>();
			for (String tag : TAGS) {
				int n = 0;
				for (Room room : live) {
					n += tag.equals(room.tag) ? 1 : 0;
				}
				counts.put(tag, String.valueOf(n));
			}
			counts.put("allCount", String.valueOf(live.size()));
			List<Room> rooms = new ArrayList<Room>();
			List<Room> recommend = new ArrayList<Room>();
			for (Room room : live) {
				boolean followed = u != null && u.follows.contains(room.uid);
				if (type.isEmpty() || type.equals(room.tag) || ("followList".equals(type) && followed)) {
					rooms.add(room);
				}
				// a visitor's attention page shows every live room as recommended
				if (u == null || !followed && !u.uid.equals(room.uid)) {
					recommend.add(room);
				}
			}
			long p = num(r, "p", 1);
			long size = num(r, "size", 20);
			return ok(obj("roomListCount", counts, type.isEmpty() ? "roomList" : type, liveItems(page(rooms, p, size)),
					"recFollow", p <= 1 ? liveItems(recommend) : arr(), "page", String.valueOf(p), "pageCount",
					String.valueOf(pages(rooms.size(), size))));
		});
		on.put("coop-mobile-getlivelistlocation.php", r -> {
			String pid = r.get("pid");
			List<Room> rooms = new ArrayList<Room>();
			Map<String, Integer> perProvince = new LinkedHashMap<String, Integer>();
			for (String id : state.provinces.keySet()) {
				perProvince.put(id, 0);
			}
			for (Room room : liveRooms()) {
				Integer n = perProvince.get(room.pid);
				perProvince.put(room.pid, (n == null ? 0 : n) + 1);
				if (pid.isEmpty() || pid.equals(room.pid)) {
					rooms.add(room);
				}
			}
			List<Object> provinces = new ArrayList<Object>();
			for (Map.Entry<String, Integer> e : perProvince.entrySet()) {
				provinces.add(obj("pid", e.getKey(), "num", String.valueOf(e.getValue()), "pname",
						state.provinces.get(e.getKey())));
			}
			String name = state.provinces.get(pid);
			return ok(obj("roomList", liveItems(page(rooms, num(r, "p", 1), num(r, "size", 20))), "provinceNumAry",
					provinces, "pid", pid, "pname", name == null ? "全国" : name));
		});
		on.put("coop-mobile-getGiftList.php", r -> {
			List<Object> tags = new ArrayList<Object>();
			for (Map.Entry<String, String> tag : state.giftTags.entrySet()) {
				List<Object> gifts = new ArrayList<Object>();
				for (State.Gift g : state.gifts.values()) {
					if (g.tag.equals(tag.getKey())) {
						gifts.add(obj("id", g.id, "name", g.name, "price", String.valueOf(g.price), "tag", g.tag,
								"smallName", img("gift" + g.id + "_s"), "largeName", img("gift" + g.id), "largeName3x",
								img("gift" + g.id + "_3x"),
								"originalName", img("gift" + g.id), "item", Integer.parseInt(g.id)));
					}
				}
				tags.add(obj("tag", tag.getKey(), "tagName", tag.getValue(), "gifts", gifts));
			}
			return ok(obj("ver", state.giftVersion, "list", tags));
		});
		on.put("coop-mobile-giftupdate.php", r -> {
			if (state.giftVersion.equals(r.get("ver"))) {
				return err("402", "礼物已是最新版本");
			}
			return ok(obj("down", state.base + "download/gift_" + state.giftVersion + ".zip", "type", "all", "md5",
					md5(ZIP), "patchDown", ""));
		});
		on.put("coop-mobile-getRepertory.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, Integer> e : u.repertory.entrySet()) {
				if (e.getValue() > 0) {
					list.add(obj("giftID", e.getKey(), "gifTotal", String.valueOf(e.getValue())));
				}
			}
			return ok(list);
		});
		on.put("coop-mobile-repertoryGiftList.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			List<Object> list = new ArrayList<Object>();
			// a gift once given stays listed: num what is left to take, state 1 while there is some
			for (Map.Entry<String, Integer> e : u.warehouse.entrySet()) {
				State.Gift g = state.gifts.get(e.getKey());
				list.add(obj("giftid", g.id, "title", g.name, "num", e.getValue(), "price", g.price, "state",
						e.getValue() > 0 ? 1 : 0));
			}
			return ok(list);
		});
		on.put("coop-mobile-gainRepertoryGift.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Integer n = u.warehouse.get(r.get("gid"));
			if (n == null || n == 0) {
				return err("402", "没有可领取的礼物");
			}
			u.warehouse.put(r.get("gid"), 0);
			Integer had = u.repertory.get(r.get("gid"));
			u.repertory.put(r.get("gid"), (had == null ? 0 : had) + n);
			return ok("领取成功，" + state.gifts.get(r.get("gid")).name + " x" + n + " 已放入仓库");
		});
		on.put("coop-mobile-getRedInfo.php", r -> {
			User u = me(r);
			return u == null ? needLogin() : ok(obj("currentRed", String.valueOf(u.red)));
		});
		on.put("flash-ck.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			return u.anchor && state.roomOf(u.uid) != null ? ok("1") : err("408", "您还没有签约，不能直播");
		});
		on.put("room-createLive.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Room room = state.roomOf(u.uid);
			if (!u.anchor || room == null) {
				return err("408", "您还没有签约，不能直播");
			}
			room.live = true;
			room.starttime = now();
			room.flvtitle = "v" + u.uid + "-" + room.starttime;
			chat.roomLiveChanged(room);
			for (User fan : state.users.values()) {
				if (fan.subscribes.contains(u.uid) && fan.push) {
					im.notify(fan.uid, "1", u.uid, room.rid, u.alias + " 开播了");
				}
			}
			return ok(obj("streamname", room.flvtitle, "videotype", r.get("videotype"), "pic",
					img(room.cover.isEmpty() ? u.pic : room.cover)));
		});
		on.put("room-liveVideoAct.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Room room = state.roomOf(u.uid);
			if (room == null || !room.live) {
				return err("402", "当前没有直播");
			}
			room.live = false;
			room.flvtitle = "";
			chat.roomLiveChanged(room);
			return ok("1");
		});
		on.put("room-liveIsVideo.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Room room = state.roomOf(u.uid);
			return room == null ? err("408", "您还没有签约，不能直播") : ok(room.live ? "1" : "0");
		});
		on.put("room-createLivePicFlash2.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Room room = state.roomOf(u.uid);
			if (room == null || !r.files.containsKey("file")) {
				return err("402", "上传失败");
			}
			room.cover = "cover" + u.uid + "_" + state.nextSeq();
			return ok(store(r, room.cover));
		});
		on.put("coop-mobile-isAnchor.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (u.anchor) {
				return ok("1");
			}
			return err("408", Json.write(obj("contents", "签约成为主播后才能直播", "url", state.base + "event/sign/")));
		});
		on.put("user-userCash.php", r -> {
			User u = me(r);
			return u == null ? needLogin()
					: ok(obj("isAnchor", u.anchor ? "1" : "0", "url", state.base + "event/cash/?uid=" + u.uid));
		});
	}

	private void follows(Map<String, Handler> on) {
		on.put("coop-mobile-addFollow.php", r -> {
			User u = me(r);
			User t = state.user(r.get("tuid"));
			if (u == null) {
				return needLogin();
			}
			if (t == null || t == u) {
				return err("402", t == null ? "用户不存在" : "不能关注自己");
			}
			state.follow(u, t);
			return ok("1");
		});
		on.put("coop-mobile-cancelFollow.php", r -> {
			User u = me(r);
			User t = state.user(r.get("tuid"));
			if (u == null) {
				return needLogin();
			}
			if (t == null) {
				return err("402", "用户不存在");
			}
			return ok(state.unfollow(u, t) ? "1" : "0");
		});
		on.put("coop-mobile-isfollow.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String tuid = r.get("tuid");
			if (tuid.isEmpty()) {
				Room room = state.room(r.get("rid"));
				tuid = room == null ? "" : room.uid;
			}
			if (state.user(tuid) == null) {
				return err("402", "用户不存在");
			}
			return ok(u.follows.contains(tuid) ? "1" : "0");
		});
		on.put("coop-mobile-focusFollow.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String tuid = r.get("tuid");
			if (!u.follows.contains(tuid)) {
				return err("402", "请先关注该用户");
			}
			if ("add".equals(r.get("act"))) {
				u.focus.add(tuid);
			} else {
				u.focus.remove(tuid);
			}
			return ok(u.focus.contains(tuid) ? "1" : "0");
		});
		on.put("coop-mobile-getFollowList.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			List<Object> all = new ArrayList<Object>();
			for (String uid : u.follows) {
				User f = state.user(uid);
				Room room = state.roomOf(uid);
				boolean live = room != null && room.live;
				if (("1".equals(r.get("type")) || "live".equals(r.get("type"))) && !live
						|| "special".equals(r.get("type")) && !u.focus.contains(uid)) {
					continue;
				}
				all.add(obj("uid", f.uid, "username", f.alias, "rid", f.rid, "pic", pic(f), "wealthrank",
						String.valueOf(State.level(f.wealth)), "isLive", live ? "1" : "0", "isSpecial",
						u.focus.contains(uid) ? "1" : "0"));
			}
			long p = num(r, "p", 1);
			return ok(obj("p", String.valueOf(p), "totalpage", String.valueOf(pages(all.size(), 20)), "info",
					page(all, p, 20)));
		});
		on.put("coop-mobile-myfans.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			List<Object> all = new ArrayList<Object>();
			long since = System.currentTimeMillis() / 1000 - 30 * 86400L;
			for (User f : state.fansOf(u.uid)) {
				boolean recent = false; // "day": followed in the last 30 days
				for (State.Record rec : state.records) {
					recent |= "follow".equals(rec.kind) && rec.uid.equals(f.uid) && rec.tuid.equals(u.uid) && rec.tm >= since;
				}
				if ("angel".equals(r.get("type")) && f.guardsIn(u.uid).isEmpty() || "day".equals(r.get("type")) && !recent) {
					continue;
				}
				all.add(obj("uid", f.uid, "alias", f.alias, "rid", f.rid, "picuser", pic(f), "wealthrank",
						String.valueOf(State.level(f.wealth)), "isfollow", u.follows.contains(f.uid) ? "1" : "0"));
			}
			long p = num(r, "p", 1);
			return ok(obj("p", String.valueOf(p), "totalpage", String.valueOf(pages(all.size(), 20)), "info",
					page(all, p, 20)));
		});
		on.put("coop-mobile-getFansList.php", r -> {
			User t = state.user(r.get("tuid"));
			if (t == null) {
				return err("402", "用户不存在");
			}
			List<Object> get = new ArrayList<Object>();
			Room own = state.roomOf(t.uid);
			if (own != null) {
				for (Map.Entry<String, Long> e : own.senders.entrySet()) {
					User f = state.user(e.getKey());
					get.add(obj("uid", f.uid, "alias", f.alias, "picuser", pic(f), "num", String.valueOf(e.getValue())));
				}
			}
			List<Object> post = new ArrayList<Object>();
			for (Room room : state.rooms.values()) {
				Long sent = room.senders.get(t.uid);
				if (sent != null) {
					User a = state.user(room.uid);
					post.add(obj("uid", a.uid, "alias", a.alias, "picuser", pic(a), "num", String.valueOf(sent)));
				}
			}
			return ok(obj("content", obj("post", post, "get", get)));
		});
		on.put("coop-mobile-usersubscribe.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			List<Object> all = new ArrayList<Object>();
			for (String uid : u.subscribes) {
				User a = state.user(uid);
				Room room = state.roomOf(uid);
				all.add(obj("uid", a.uid, "alias", a.alias, "rid", a.rid, "pic", pic(a), "isLive",
						room != null && room.live ? "1" : "0"));
			}
			long p = num(r, "p", 1);
			return ok(obj("p", String.valueOf(p), "allcount", String.valueOf(all.size()), "list",
					page(all, p, num(r, "size", 10))));
		});
		on.put("coop-mobile-liveNotice.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String lpt = r.get("lpt");
			if (state.user(lpt) == null) {
				return err("402", "主播不存在");
			}
			if ("open".equals(r.get("act"))) {
				u.subscribes.add(lpt);
			} else if ("cancel".equals(r.get("act"))) {
				u.subscribes.remove(lpt);
			}
			return ok(u.subscribes.contains(lpt) ? "1" : "0");
		});
		on.put("coop-mobile-pushSwitch.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			u.push = !"0".equals(r.get("state"));
			return ok(u.push ? "1" : "0");
		});
	}

	private void account(Map<String, Handler> on) {
		on.put("coop-mobile-getUserInfo.php", r -> {
			User viewer = state.byEncpass(r.get("encpass"));
			String uid = r.get("uid");
			if (uid.isEmpty()) {
				return viewer == null ? needLogin() : ok(userBean(viewer, viewer));
			}
			User u = state.user(uid);
			return u == null ? err("402", "用户不存在") : ok(userBean(u, viewer));
		});
		on.put("coop-mobile-getUserVisible.php", r -> {
			User u = me(r);
			return u == null ? needLogin() : ok(u.visible ? "0" : "1");
		});
		on.put("coop-mobile-setUserVisible.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			// "0" shown online, "1" hidden
			if (!r.get("visible").matches("[01]")) {
				return err("402", "参数错误");
			}
			u.visible = "0".equals(r.get("visible"));
			return ok(r.get("visible"));
		});
		on.put("coop-mobile-modifyAlias.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String alias = r.get("alias").trim();
			if (alias.isEmpty() || alias.length() > 12) {
				return err("402", "昵称长度应为1到12个字");
			}
			for (User other : state.users.values()) {
				if (other != u && other.alias.equals(alias)) {
					return err("402", "该昵称已被使用");
				}
			}
			u.alias = alias;
			return ok("昵称修改成功");
		});
		on.put("coop-mobile-upHeadPic.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (!r.files.containsKey("file")) {
				return err("402", "请选择图片");
			}
			u.pic = "u" + u.uid + "_" + state.nextSeq();
			return ok(store(r, u.pic));
		});
		on.put("coop-mobile-getBundleInfo.php", r -> {
			User u = me(r);
			return u == null ? needLogin()
					: ok(obj("status", u.mobile.isEmpty() ? "0" : "1", "mobile", mask(u.mobile), "isneedpaawd", "0"));
		});
		on.put("coop-mobile-getAuthCode.php", r -> {
			String target = r.get("user");
			User u = me(r);
			if (target.isEmpty() && u != null) {
				target = u.mobile;
			}
			if (!target.matches("1[0-9]{10}")) {
				User byId = state.user(target);
				target = byId == null ? "" : byId.mobile;
			}
			if (target.isEmpty()) {
				return err("406", "请先绑定手机");
			}
			sendCode(target);
			return ok("验证码已发送至" + mask(target));
		});
		on.put("coop-mobile-getVerifyCode.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (u.mobile.isEmpty()) {
				return err("406", "您还没有绑定手机");
			}
			sendCode(u.mobile);
			return ok("验证码已发送至" + mask(u.mobile));
		});
		on.put("coop-mobile-bundleMobile.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String mobile = r.get("mobile");
			if (!u.mobile.isEmpty()) {
				return err("402", "您已绑定手机" + mask(u.mobile));
			}
			if (!mobile.matches("1[0-9]{10}")) {
				return err("402", "手机号码格式不正确");
			}
			if (!checkCode(r.get("code"), mobile)) {
				return err("402", "验证码错误");
			}
			u.mobile = mobile;
			return ok("手机" + mask(mobile) + "绑定成功");
		});
		on.put("coop-mobile-unbundleMobile.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (u.mobile.isEmpty()) {
				return err("406", "您还没有绑定手机");
			}
			if (!checkCode(r.get("code"), u.mobile)) {
				return err("402", "验证码错误");
			}
			u.mobile = "";
			return ok("手机解绑成功");
		});
		on.put("coop-mobile-getVerifyCodeForResetPwd.php", r -> {
			User u = state.byName(r.get("username").trim());
			if (u == null) {
				return err("-208", "用户名不存在");
			}
			if (u.mobile.isEmpty() || !u.mobile.equals(r.get("mobile"))) {
				return err("402", "手机号与绑定的不一致");
			}
			sendCode(u.mobile);
			return ok(Json.write(obj("uid", u.uid, "msg", "验证码已发送至" + mask(u.mobile))));
		});
		on.put("passport-resetPwd.php", r -> {
			User u = state.user(r.get("uid"));
			if (u == null) {
				return Raw.text(Json.write(arr("-1", "用户不存在")));
			}
			if (!checkCode(r.get("code"), u.mobile)) {
				return Raw.text(Json.write(arr("-2", "验证码错误")));
			}
			if (r.get("password").length() < 6) {
				return Raw.text(Json.write(arr("-3", "密码至少6位")));
			}
			u.password = r.get("password");
			u.encpass = State.token();
			return Raw.text(Json.write(arr("1", "ok")));
		});
		on.put("passport-modifyPwd.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (!u.password.equals(r.get("oldpwd"))) {
				return err("-250", "原密码错误");
			}
			if (r.get("newpwd").length() < 6) {
				return err("402", "新密码至少6位");
			}
			u.password = r.get("newpwd");
			return ok("密码修改成功");
		});
		on.put("coop-mobile-pwdModified.php", r -> {
			User u = me(r);
			if (u == null || !u.uid.equals(r.get("uid"))) {
				return needLogin();
			}
			u.encpass = State.token();
			return ok("1");
		});
		on.put("coop-mobile-findUsername.php", r -> {
			String mobile = r.get("mobile");
			if (!checkCode(r.get("code"), mobile)) {
				return err("402", "验证码错误");
			}
			StringBuilder names = new StringBuilder();
			for (User u : state.users.values()) {
				if (mobile.equals(u.mobile)) {
					names.append(names.length() == 0 ? "" : ",").append(u.username);
				}
			}
			return names.length() == 0 ? err("402", "该手机没有绑定用户") : ok(obj("username", names.toString()));
		});
		on.put("coop-mobile-shareContents.php", r -> {
			User u = me(r);
			String who = u == null ? "我" : u.alias;
			return ok(obj("title", who + "邀请你来看直播", "contents", who + "正在看直播，快来一起互动吧"));
		});
		on.put("coop-mobile-appUpdate.php", r -> {
			if (state.latestAppCode > num(r, "code", 0) && state.latestAppCode > 0) {
				String url = state.latestAppUrl.isEmpty() ? state.base + "download/app_" + state.latestAppCode + ".apk"
						: state.latestAppUrl;
				return ok(obj("appCode", String.valueOf(state.latestAppCode), "appURL", url, "isForce",
						"0", "title", "发现新版本", "description", "版本 " + state.latestAppCode));
			}
			return ok("");
		});
		Handler report = r -> {
			state.reports.add(r.get("padapi") + " " + r.params);
			return ok("1");
		};
		on.put("coop-mobile-crashLog.php", report);
		on.put("coop-mobile-frameStatistics.php", report);
		on.put("coop-mobile-postOperationData.php", report);
		on.put("coop-mobile-sclick.php", report);
		on.put("coop-mobile-appcount.php", report);
		on.put("coop-mobile-feedback.php", r -> {
			if (r.get("content").trim().isEmpty()) {
				return err("402", "请填写反馈内容");
			}
			state.reports.add("feedback " + r.get("logiuid") + " " + r.get("content") + " " + r.get("contact"));
			return ok("1");
		});
	}

	private void pay(Map<String, Handler> on) {
		on.put("coop-mobile-payinfo.php", r -> {
			if (me(r) == null) {
				return needLogin();
			}
			List<Object> amounts = new ArrayList<Object>();
			int id = 1;
			for (int yuan : new int[] { 10, 50, 100, 500 }) {
				amounts.add(obj("type", 1, "id", id++, "content", yuan + "元", "msg", yuan * 100 + "六币"));
			}
			return obj("flag", "001", "content", obj("alipayless", amounts, "bankline", amounts, "yeepayszx", amounts,
					"yeepayunicom", amounts), "msg", "1元=100六币");
		});
		on.put("coop-mobile-makeorder.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			long money = num(r, "money", -1);
			if (money <= 0 || money > 100000 || r.get("gateway").isEmpty()) {
				return err("-4", "充值金额不正确");
			}
			State.Order order = new State.Order("o" + state.nextSeq(), u.uid, money);
			state.orders.put(order.id, order);
			return obj("flag", "1", "content", obj("orderid", order.id));
		});
		on.put("coop-mobile-orderstatus.php", r -> {
			State.Order order = state.orders.get(r.get("orderid"));
			User u = me(r);
			if (order == null || u == null || !order.uid.equals(u.uid)) {
				return obj("flag", "-4", "content", "订单不存在", "key", r.get("orderid"));
			}
			String text = "1".equals(order.status) ? "充值成功，获得" + order.money * 100 + "六币"
					: "-1".equals(order.status) ? "订单处理中" : "充值失败";
			return obj("flag", order.status, "content", text, "key", order.id);
		});
		on.put("coop-mobile-yeepaycard.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			State.Order order = state.orders.get(r.get("orderid"));
			if (order == null || !order.uid.equals(u.uid) || !"-1".equals(order.status) || !order.card.isEmpty()
					|| num(r, "money", -1) != order.money) {
				return err("-4", "订单不存在");
			}
			String cardno = r.get("cardno");
			if (cardno.isEmpty() || r.get("cardpwd").isEmpty() || state.cards.containsKey(cardno)) {
				state.orders.remove(order.id); // a refused card makes no order
				return err("-7", "充值卡无效");
			}
			// handed on to the card gateway, which never confirms here: the card stays unpaid
			order.card = cardno;
			state.cards.put(cardno, "-1");
			return ok(obj("orderid", order.id));
		});
		on.put("coop-mobile-bill.php", r -> {
			User u = me(r);
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>账单</h1>");
			if (u == null) {
				return html(page.append("<p>请先登录</p></body></html>"));
			}
			// {time, line}, newest first
			List<Object[]> lines = new ArrayList<Object[]>();
			for (State.Order o : state.orders.values()) {
				if (o.uid.equals(u.uid)) {
					String status = "1".equals(o.status) ? "已到账" : "-1".equals(o.status) ? "未到账" : "失败";
					lines.add(new Object[] { o.tm, "充值 " + o.money + "元" + (o.card.isEmpty() ? "" : "（充值卡" + o.card + "）")
							+ " 订单" + o.id + " " + status });
				}
			}
			for (State.Record rec : state.records) {
				if (rec.uid.equals(u.uid) && !"follow".equals(rec.kind)) {
					lines.add(new Object[] { rec.tm, rec.text + ("stock".equals(rec.kind) ? "" : " " + rec.coins + "六币") });
				}
			}
			Collections.sort(lines, new Comparator<Object[]>() {
				@Override
				public int compare(Object[] a, Object[] b) {
					return Long.compare((Long) b[0], (Long) a[0]);
				}
			});
			page.append("<table>");
			for (Object[] line : lines) {
				page.append("<tr><td>").append(time((Long) line[0])).append("</td><td>").append(line[1]).append("</td></tr>");
			}
			return html(page.append(lines.isEmpty() ? "<p>暂无记录</p>" : "").append("</table></body></html>"));
		});
		on.put("coop-mobile-yeepaycardstatus.php", r -> {
			String status = state.cards.get(r.get("cardno"));
			if (me(r) == null) {
				return needLogin();
			}
			if (status == null) {
				return obj("flag", "-7", "content", "充值卡不存在", "key", r.get("cardno"));
			}
			return obj("flag", status, "content", "1".equals(status) ? "充值成功" : "-1".equals(status) ? "处理中" : "充值失败",
					"key", r.get("cardno"));
		});
		on.put("coop-mobile-getShopItems.php", r -> {
			if (me(r) == null) {
				return needLogin();
			}
			String type = r.get("type");
			List<Object> details = new ArrayList<Object>();
			Map<String, Object> byProp = new LinkedHashMap<String, Object>();
			for (String[] item : SHOP) {
				boolean vip = "vip".equals(type) || "gcard".equals(type);
				if (vip ? item[5].equals(type) : "car".equals(item[5])) {
					Map<String, Object> d = obj("tid", item[0], "c", item[3], "d", item[4], "name", item[2]);
					details.add(d);
					byProp.put(item[1], obj("desc", item[2], "prop", item[1], "list", arr(d)));
				}
			}
			if ("vip".equals(type) || "gcard".equals(type)) {
				Object first = byProp.isEmpty() ? obj() : byProp.values().iterator().next();
				Object z = byProp.containsKey("7105") ? byProp.get("7105") : first;
				Object h = byProp.containsKey("7104") ? byProp.get("7104") : first;
				Map<?, ?> d0 = details.isEmpty() ? obj() : (Map<?, ?>) details.get(0);
				return ok(obj("z", z, "h", h, "g", first, "desc", "会员特权", "prop", ((Map<?, ?>) first).get("prop"), "list",
						details, "tid", d0.get("tid"), "c", d0.get("c"), "d", d0.get("d")));
			}
			List<Object> cars = new ArrayList<Object>(byProp.values());
			return ok(obj("p", cars, "s", arr(), "h", arr(), "z", arr(), "car",
					obj("carName", "跑车", "rid", r.get("rid"), "car", 8001, "carLogo", 8001, "carLarge", 8001, "carLogoLarge",
							8001),
					"list", details, "c", details.isEmpty() ? "0" : ((Map<?, ?>) details.get(0)).get("c")));
		});
		on.put("coop-mobile-buyItem.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String prop = r.get("prop");
			if (("7569".equals(prop) || "7570".equals(prop)) && r.get("tid").matches("[0-9]{1,2}")) {
				// a room's silver or gold guard, tid the months; rid is the room's id (its anchor's uid)
				if (state.user(r.get("rid")) == null) {
					return err("402", "房间不存在");
				}
				long cost = Long.parseLong(r.get("tid")) * ("7570".equals(prop) ? 1000 : 500);
				if (u.coin6 < cost) {
					return err("105", "您当前拥有的六币数量不足，请充值");
				}
				u.coin6 -= cost;
				u.wealth += cost;
				u.spent += cost;
				u.guard(r.get("rid"), prop, Long.parseLong(r.get("tid")));
				state.record(u.uid, "buy", "", cost, ("7570".equals(prop) ? "金色守护 " : "银色守护 ") + r.get("tid") + "个月");
				return ok("守护开通成功");
			}
			String[] item = shopItem(r.get("tid"));
			if (item == null || (!prop.isEmpty() && !item[1].equals(prop))) {
				return err("402", "商品不存在");
			}
			long price = Long.parseLong(item[3]);
			if (u.coin6 < price) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= price;
			u.wealth += price;
			u.spent += price;
			u.props.put(item[1], item[0]);
			state.record(u.uid, "buy", "", price, "购买" + item[2] + " " + item[4] + "天");
			return ok("购买成功：" + item[2] + " " + item[4] + "天");
		});
		on.put("coop-mobile-myprop.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, String> e : u.props.entrySet()) {
				String[] item = shopItem(e.getValue());
				list.add(obj("id", e.getKey(), "rid", "", "name", item[2], "tid", item[0], "days", item[4], "isUse",
						e.getKey().equals(u.propInUse) ? "1" : "0"));
			}
			for (String key : u.guards.keySet()) {
				// each guard type held in a room, until its own end
				String ruid = key.substring(0, key.indexOf(':'));
				String prop = key.substring(key.indexOf(':') + 1);
				if (u.guardsIn(ruid).contains(prop)) {
					Room guarded = state.roomOf(ruid);
					list.add(obj("id", prop, "rid", guarded == null ? ruid : guarded.rid, "name",
							"7570".equals(prop) ? "金色守护" : "银色守护", "isUse", "0"));
				}
			}
			return ok(list);
		});
		on.put("coop-mobile-propAction.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String prop = r.get("propid");
			if (!u.props.containsKey(prop)) {
				return err("402", "您没有该道具");
			}
			u.propInUse = "set".equals(r.get("act")) ? prop : prop.equals(u.propInUse) ? "" : u.propInUse;
			return ok(u.propInUse);
		});
		on.put("coop-mobile-paygame.php", r -> {
			if (me(r) == null) {
				return needLogin();
			}
			String[] g = game(r.get("gid"));
			if (g == null) {
				return err("402", "游戏不存在");
			}
			return ok(obj("name", g[1], "memo", "1六币=1金币", "goldName", "金币", "goldPrice", "1", "goldNum",
					arr("100", "500", "1000"), "sidList", arr(obj("sid", "1", "name", "一区"), obj("sid", "2", "name", "二区"))));
		});
		on.put("coop-mobile-exchangeCoin6ToGold.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String[] g = game(r.get("gid"));
			if (g == null) {
				return err("402", "游戏不存在");
			}
			if (!checkCode(r.get("code"), u.mobile, u.uid, u.username)) {
				return err("402", "验证码错误");
			}
			long gold = num(r, "num", 100);
			if (gold <= 0) {
				return err("402", "兑换数量不正确");
			}
			if (u.coin6 < gold) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= gold;
			state.record(u.uid, "exchange", "", gold, "兑换" + g[1] + "金币 " + gold + "个，支出");
			return ok("兑换成功，" + g[1] + (r.get("sid").isEmpty() ? "" : r.get("sid") + "区") + "获得" + gold + "金币");
		});
		on.put("coop-mobile-getExchangeRules.php", r -> {
			User u = me(r);
			return u == null ? needLogin()
					: ok(obj("rate", "1", "min", "1", "bean6", String.valueOf(u.wealth), "coin6", String.valueOf(u.coin6)));
		});
		on.put("coop-mobile-exchangeBean6ToCoin6.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (!checkCode(r.get("code"), u.mobile, u.uid, u.username)) {
				return err("402", "验证码错误");
			}
			long n = num(r, "num", -1);
			if (n <= 0 || n > u.wealth) {
				return err("402", "六豆数量不正确");
			}
			u.wealth -= n;
			u.coin6 += n;
			state.record(u.uid, "exchange", "", n, "六豆兑换六币：" + n + "六豆，获得");
			return ok("兑换成功，获得" + n + "六币");
		});
	}

	private void games(Map<String, Handler> on) {
		on.put("coop-mobile-getGameList.php", r -> {
			List<Object> games = new ArrayList<Object>();
			for (String[] g : GAMES) {
				games.add(obj("gid", g[0], "apkurl", state.base + "download/" + g[0] + ".apk", "name", g[1], "desc", g[2],
						"package", g[3], "classname", g[4], "picurl", img("game_" + g[0])));
			}
			return ok(obj("6room", obj("zjd", 1, "kxzd", 1, "xfyly", 1, "dnf", 1, "asqbt", 1, "xydb", 1, "dhxy", 1),
					"yunying", games));
		});
		on.put("coop-mobile-getGameParams.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			return game(r.get("gid")) == null ? err("402", "游戏不存在")
					: ok(obj("apiname", "token", "apiparam", u.uid + "|" + u.encpass.substring(0, 8) + r.get("gid")));
		});
		on.put("coop-mobile-android.php", r -> {
			// dhxy: each xiyou stake item's switch, 1 offered, 0 hidden
			Map<String, Object> stakes = new LinkedHashMap<String, Object>();
			for (String item : new String[] { "plane", "crown", "cigarette", "kiss" }) {
				stakes.put(item, state.xiyouStakes.containsKey(item) ? 1 : 0);
			}
			return ok(obj("zjd", 1, "kxzd", 1, "xfyly", 1, "dnf", 1, "game", "1", "dzpk",
					obj("url", state.base + "download/dzpk.apk", "switch", 1), "dhxy", stakes));
		});
		on.put("coop-mobile-xiyouGameTime.php", r -> {
			if (me(r) == null) {
				return needLogin();
			}
			long[] round = gameRound("xiyou");
			return ok(obj("time", String.valueOf(betTime("xiyou", round)), "gid", String.valueOf(round[0])));
		});
		on.put("coop-mobile-xiyouOrderStake.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			long[] round = gameRound("xiyou");
			if (!String.valueOf(round[0]).equals(r.get("gid")) || betTime("xiyou", round) < 0) {
				return err("402", "本局下注已结束");
			}
			long value = num(r, "value", -1);
			if (!state.xiyouStakes.containsValue(value) || r.get("id").isEmpty()) {
				return err("402", "下注金额不正确");
			}
			Object error = bet(u, "xiyou", r.get("gid"), r.get("id"), value);
			return error != null ? error : ok("下注成功，本局已押" + betMine(u, "xiyou:" + r.get("gid") + ":" + r.get("id")) + "六币");
		});
		on.put("flashgame-action-eggPost.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			// sk: the hammer (GameBreakingEggView): "3" 100, "2" 250, "1" 500, "4" 1000 coins a blow
			int hammer = "3214".indexOf(r.get("sk"));
			if (r.get("sk").length() != 1 || hammer < 0) {
				return err("402", "请选择锤子");
			}
			long cost = new long[] { 100, 250, 500, 1000 }[hammer];
			if (u.coin6 < cost) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= cost;
			u.wealth += cost;
			u.spent += cost;
			// the draw: four in ten nothing, three half the hammer's price, two its price, one three times it
			int draw = State.random(10);
			long prize = draw < 4 ? 0 : draw < 7 ? cost / 2 : draw < 9 ? cost : cost * 3;
			u.coin6 += prize;
			chat.coins(u, "");
			return ok(prize == 0 ? "很遗憾，这次什么也没砸到" : "恭喜砸中" + prize + "六币");
		});
		on.put("flashgame-action-guessEggPost.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			long coin = num(r, "coin", -1);
			if (!r.get("egg").matches("[1-3]") || coin <= 0) {
				return err("402", "下注参数不正确");
			}
			long[] round = gameRound("egg");
			if (betTime("egg", round) < 0) {
				return err("402", "本局押注已结束");
			}
			Object error = bet(u, "egg", String.valueOf(round[0]), r.get("egg"), coin);
			return error != null ? error : ok("押注成功：" + r.get("egg") + "号蛋 " + coin + "六币");
		});
		on.put("flashgame-action-luckyDrawPost.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			long n = num(r, "num", -1);
			if (n <= 0) {
				return err("402", "次数不正确");
			}
			if (u.coin6 < n * 10) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= n * 10;
			u.wealth += n * 10;
			u.spent += n * 10;
			u.stars += n * 2;
			chat.coins(u, "");
			return ok(obj("count", String.valueOf(n * 2), "unit", "星星"));
		});
		on.put("coop-mobile-gamePlaneTime.php", r -> {
			long[] round = gameRound("plane");
			return ok(obj("gid", "p" + round[0], "time",
					String.valueOf((System.currentTimeMillis() - round[1]) / 1000), "bettime",
					String.valueOf(state.gameBetSeconds)));
		});
		on.put("coop-mobile-gamePlaneUser.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			long[] round = gameRound("plane");
			if (!("p" + round[0]).equals(r.get("gid")) || betTime("plane", round) < 0) {
				return err("402", "本局下注已结束");
			}
			// num: the target (0-7); oid: the ticket, its value in coins
			long stake = num(r, "oid", -1);
			if (!r.get("num").matches("[0-7]") || stake != 10 && stake != 100 && stake != 1000 && stake != 5000
					&& stake != 10000) {
				return err("402", "下注参数不正确");
			}
			Object error = bet(u, "plane", r.get("gid"), r.get("num"), stake);
			return error != null ? error
					: obj("flag", "001", "content", "下注成功", "t", r.get("oid"), "typeID", 0, "tm", now());
		});
		on.put("coop-mobile-gamePlaneRes.php", r -> {
			gameRound("plane");
			Object result = state.planeResults.get(r.get("gid"));
			return result == null ? err("402", "本局尚未结束") : ok(obj("content", result));
		});
		on.put("coop-mobile-sapphireAward.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String[] balls = r.get("balls").split(",");
			for (String ball : balls) {
				if (!ball.matches("[0-9]+")) {
					return err("402", "请选择号码");
				}
			}
			long cost = balls.length * 10L;
			if (u.coin6 < cost) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= cost;
			u.wealth += cost;
			u.spent += cost;
			long hit = 0;
			for (String ball : balls) {
				hit += Integer.parseInt(ball) % 5 == state.nextSeq() % 5 ? 1 : 0;
			}
			u.coin6 += hit * 50;
			chat.coins(u, "");
			return obj("flag", "001", "content", hit == 0 ? "未中奖" : "中奖" + hit * 50 + "六币", "t", r.get("type"));
		});
		on.put("coop-mobile-luckIndianaInit.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String gid = currentTreasure();
			List<Object> rounds = arr(treasure(gid, u.uid));
			List<Object> mine = new ArrayList<Object>();
			for (Map.Entry<String, Map<String, Long>> e : state.treasureSeats.entrySet()) {
				Long n = e.getValue().get(u.uid);
				if (n != null) {
					mine.add(obj("gid", e.getKey(), "num", String.valueOf(n)));
				}
			}
			return ok(obj("gid", Json.write(rounds), "beans", Json.write(mine)));
		});
		on.put("coop-mobile-luckIndianaUser.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String gid = r.get("gid");
			long n = num(r, "num", -1);
			if (!state.treasure.containsKey(gid) || n <= 0) {
				return err("402", "参数不正确");
			}
			long[] round = state.treasure.get(gid);
			if (System.currentTimeMillis() < round[2]) {
				return err("402", "本期尚未开始");
			}
			if (round[1] + n > round[0]) {
				return err("402", "剩余份数不足");
			}
			long cost = n * SEAT_COINS[(int) round[3]];
			if (u.coin6 < cost) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= cost;
			u.wealth += cost;
			u.spent += cost;
			chat.coins(u, "");
			round[1] += n;
			Map<String, Long> seats = state.treasureSeats.get(gid);
			Long had = seats.get(u.uid);
			seats.put(u.uid, (had == null ? 0 : had) + n);
			String mine = String.valueOf(seats.get(u.uid));
			chat.toGame("indiana", u.uid, room -> ChatServer.msg(1525, "content", obj(gid, obj("gid", gid, "num", mine))));
			if (round[1] == round[0]) {
				// sold out: the draw; the next round opens after the pause that shows the winner
				Map<String, Object> result = indianaResult(gid);
				chat.toGame("indiana", null, room -> ChatServer.msg(1524, "content", result));
				chat.later(state.indianaPauseSeconds * 1000,
						() -> chat.toGame("indiana", null, room -> ChatServer.msg(1523, "content", result.get("ngame"))));
			}
			return ok(obj("gid", gid, "num", mine));
		});
		on.put("coop-mobile-luckIndianaResult.php", r -> {
			String gid = r.get("gid");
			long[] round = state.treasure.get(gid);
			if (round == null || round[1] < round[0]) {
				return err("402", "尚未开奖");
			}
			return ok(indianaResult(gid));
		});
		on.put("coop-mobile-getFreeVote.php", r -> {
			User u = state.user(r.get("logiuid"));
			return u == null ? err("402", "用户不存在") : ok(obj("vote", String.valueOf(u.freeVotes)));
		});
		on.put("coop-mobile-gainMobileStars.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			u.stars++;
			return ok("领取成功，当前共有" + u.stars + "颗星星");
		});
		on.put("coop-mobile-mobileStarPrivilege.php", r -> {
			if (me(r) == null) {
				return needLogin();
			}
			try {
				double lng = Double.parseDouble(r.get("lng"));
				double lat = Double.parseDouble(r.get("lat"));
				if (lng != 0 && lat != 0 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
					return ok("1");
				}
			} catch (NumberFormatException e) {
				// no location
			}
			return err("402", "无法获取您的位置");
		});
	}

	private long betMine(User u, String key) {
		Map<String, Long> bets = state.bets.get(key);
		Long mine = bets == null ? null : bets.get(u.uid);
		return mine == null ? 0 : mine;
	}

	private void blogs(Map<String, Handler> on) {
		on.put("message-message_list.php", r -> {
			User u = state.byEncpass(r.get("encpass"));
			List<Blog> list = new ArrayList<Blog>();
			boolean mine = "0".equals(r.get("type"));
			if (mine && u == null) {
				return needLogin();
			}
			for (Blog b : state.blogs.values()) {
				if (mine ? (u.follows.contains(b.uid) || u.uid.equals(b.uid)) : b.uid.equals(r.get("tuid"))) {
					list.add(0, b);
				}
			}
			if (list.isEmpty()) {
				return ok(arr());
			}
			long p = num(r, "p", 1);
			List<Object> items = new ArrayList<Object>();
			for (Blog b : page(list, p, 10)) {
				items.add(blogItem(b));
			}
			// newid: the followed feed's newest, which the new-dynamics notice counts from; "0" (not kept) for one user's
			return ok(obj("p", String.valueOf(p), "pageCount", String.valueOf(pages(list.size(), 10)), "newid",
					mine ? list.get(0).id : "0", "content", items));
		});
		on.put("message-message_single.php", r -> {
			Blog b = state.blogs.get(r.get("mid"));
			return b == null ? ok(arr()) : ok(obj("content", arr(blogItem(b))));
		});
		on.put("message-message_add.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			String msg = r.get("msg").trim();
			String src = r.get("src");
			if (msg.isEmpty() && src.isEmpty()) {
				return err("402", "内容不能为空");
			}
			Blog b = new Blog(String.valueOf(state.nextSeq()), u.uid, now(), msg.isEmpty() ? "2" : "1", msg, src, "");
			state.blogs.put(b.id, b);
			return ok(obj("id", b.id));
		});
		on.put("message-message_forward.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Blog original = state.blogs.get(r.get("mid"));
			if (original == null) {
				return ok(arr());
			}
			original.forwards++;
			Blog b = new Blog(String.valueOf(state.nextSeq()), u.uid, now(), "18", r.get("msg"), "", original.id);
			state.blogs.put(b.id, b);
			return ok(blogItem(b));
		});
		on.put("message-message_del.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Blog b = state.blogs.get(r.get("id"));
			if (b == null || !b.uid.equals(u.uid)) {
				return err("402", "不能删除这条动态");
			}
			state.blogs.remove(b.id);
			return ok("1");
		});
		on.put("message-reply_list.php", r -> {
			Blog b = state.blogs.get(r.get("mid"));
			if (b == null) {
				return err("402", "动态不存在");
			}
			if (b.replies.isEmpty()) {
				return ok("");
			}
			List<Object> items = new ArrayList<Object>();
			for (State.Reply reply : page(b.replies, num(r, "p", 1), 10)) {
				items.add(replyItem(b, reply));
			}
			return ok(obj("pageCount", String.valueOf(pages(b.replies.size(), 10)), "content", items));
		});
		on.put("message-reply_add.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Blog b = state.blogs.get(r.get("mid"));
			if (b == null) {
				return err("402", "动态不存在");
			}
			if (r.get("msg").trim().isEmpty()) {
				return err("402", "评论内容不能为空");
			}
			State.Reply reply = new State.Reply(state.nextSeq(), u.uid, r.get("tuid"), r.get("msg"), now());
			b.replies.add(reply);
			return ok(replyItem(b, reply));
		});
		Handler audio = r -> r.get("aid").matches("[0-9A-Za-z]+")
				? ok(obj("url", state.base + "media/a" + r.get("aid") + ".mp3", "toptime", "0"))
				: err("402", obj("msg", "音乐不存在"));
		on.put("message-audio_url.php", audio);
		on.put("coop-mobile-getAudioUrl.php", audio);
		on.put("message-video_url.php", r -> r.get("vid").matches("[0-9A-Za-z]+")
				? ok(obj("mp4", state.base + "media/v" + r.get("vid") + ".mp4"))
				: err("402", obj("msg", "视频不存在")));
		on.put("coop-mobile-getVideoUrl.php", r -> r.get("link").isEmpty() ? err("402", obj("msg", "视频不存在"))
				: ok(obj("mp4", state.base + "media/v" + Math.abs(r.get("link").hashCode()) + ".mp4")));
		on.put("coop-mobile-photo.php", r -> {
			if ("watch".equals(r.get("act"))) {
				User u = state.user(r.get("uid"));
				if (u == null || !u.photos.contains(r.get("pid"))) {
					return err("402", "图片不存在");
				}
				return ok(obj("url", img(r.get("pid"))));
			}
			// the app names the album's owner by user id in rid
			User owner = state.user(r.get("rid"));
			if (owner == null) {
				return err("402", "用户不存在");
			}
			long max = num(r, "max", 20);
			List<Object> list = new ArrayList<Object>();
			for (String name : page(owner.photos, num(r, "page", 1), max)) {
				list.add(obj("tid", name, "sourcepath", img(name), "comNum", "0"));
			}
			return ok(obj("pageCount", String.valueOf(pages(owner.photos.size(), max)), "total", owner.photos.size(),
					"list", list));
		});
		on.put("coop-mobile-upMsgPic.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (!r.files.containsKey("file")) {
				return err("402", "请选择图片");
			}
			String name = "p" + u.uid + "_" + state.nextSeq();
			u.photos.add(name);
			return ok(obj("url", store(r, name)));
		});
		on.put("coop-mobile-getNewDynamic.php", r -> {
			User u = me(r);
			if (u == null && r.get("encpass").isEmpty()) {
				return ok(obj("com", 0, "msg", 0, "newfans", 0, "pic", "")); // a visitor has nothing new
			}
			if (u == null) {
				return needLogin();
			}
			long since = num(r, "newid", 0);
			int msg = 0;
			int com = 0;
			String pic = "";
			for (Blog b : state.blogs.values()) {
				if (u.follows.contains(b.uid) && Long.parseLong(b.id) > since) {
					msg++;
					pic = pic(state.user(b.uid));
				}
				if (b.uid.equals(u.uid)) {
					for (State.Reply reply : b.replies) {
						com += reply.seq > since && !reply.uid.equals(u.uid) ? 1 : 0;
					}
				}
			}
			int fans = 0;
			for (long at : u.fanSince.values()) {
				fans += at > since ? 1 : 0;
			}
			return ok(obj("com", com, "msg", msg, "newfans", fans, "pic", pic));
		});
	}

	private void misc(Map<String, Handler> on) {
		on.put("coop-mobile-searchAnchor.php", r -> {
			String key = r.get("key").trim();
			if (key.isEmpty()) {
				return err("402", "请输入关键字");
			}
			List<Object> all = new ArrayList<Object>();
			for (User u : state.users.values()) {
				if (u.alias.contains(key) || u.username.contains(key) || u.rid.equals(key) || u.uid.equals(key)) {
					Room room = state.roomOf(u.uid);
					all.add(obj("uid", u.uid, "username", u.alias, "rid", u.rid, "picuser", pic(u), "wealthrank",
							State.level(u.wealth), "isLive", room != null && room.live ? 1 : 0));
				}
			}
			long p = num(r, "p", 1);
			long size = num(r, "size", 20);
			return ok(obj("page", p, "itemTotal", all.size(), "total_page_number", pages(all.size(), size), "data",
					page(all, p, size)));
		});
		on.put("coop-mobile-top.php", r -> {
			List<Object> tabs = new ArrayList<Object>();
			for (final String kind : new String[] { "star", "rich", "fans" }) {
				// the day, week, month and all-time lists
				List<Object> periods = new ArrayList<Object>();
				for (final long days : new long[] { 1, 7, 30, 0 }) {
					final Map<User, Long> values = new LinkedHashMap<User, Long>();
					for (User u : state.users.values()) {
						// every seeded user (not the game rooms' anchors), so each list has more than a top three
						if (!state.gameRooms.containsKey(u.rid)) {
							values.put(u, days == 0 ? value(kind, u) : value(kind, u, now() - days * 86400));
						}
					}
					List<User> list = new ArrayList<User>(values.keySet());
					Collections.sort(list, new Comparator<User>() {
						@Override
						public int compare(User a, User b) {
							return Long.compare(values.get(b), values.get(a));
						}
					});
					List<Object> items = new ArrayList<Object>();
					for (User u : list) {
						items.add(obj("cid", u.uid, "username", u.alias, "rid", u.rid, "pic", pic(u), "wealthrank",
								String.valueOf(State.level(u.wealth)), "coin6rank", String.valueOf(State.level(u.spent)),
								"cvalue", String.valueOf(values.get(u))));
					}
					periods.add(items);
				}
				tabs.add(periods);
			}
			return ok(tabs);
		});
		on.put("coop-mobile-getEventList.php", r -> {
			List<Object> list = new ArrayList<Object>();
			for (String[] e : state.events) {
				list.add(obj("type", e[0], "uid", e[1], "url", state.base + e[2], "pic", img(e[3]), "title", e[4]));
			}
			return ok(list);
		});
		on.put("coop-mobile-getRoomMsgSys.php", r -> {
			long since = num(r, "tm", 0);
			List<Object> list = new ArrayList<Object>();
			for (String[] m : state.roomMessages) {
				if (Long.parseLong(m[0]) > since) {
					list.add(obj("typeID", 102, "content", m[1], "tuid", m[2], "trid", m[3], "tm", m[0]));
				}
			}
			return list.isEmpty() ? err("002", "没有新消息") : ok(list);
		});
		on.put("changzhan-getUserScheduleStatus.php", r -> {
			Room room = state.roomOf(r.get("id"));
			if (room == null) {
				room = state.room(r.get("id"));
			}
			if (room == null) {
				return err("402", "没有参赛");
			}
			return ok(chat.singStatus(room));
		});
		on.put("changzhan-getFinalUsers.php", r -> {
			List<Room> rooms = new ArrayList<Room>(state.rooms.values());
			Collections.sort(rooms, new Comparator<Room>() {
				@Override
				public int compare(Room a, Room b) {
					return b.votes - a.votes;
				}
			});
			List<Object> list = new ArrayList<Object>();
			for (Room room : rooms) {
				User u = state.user(room.uid);
				list.add(obj("uid", u.uid, "alias", u.alias, "pic", pic(u), "num", String.valueOf(room.votes), "out",
						room.live ? "0" : "1"));
			}
			return ok(list);
		});
		on.put("event/fightsing/voteable.php", r -> {
			Room room = state.room(r.get("rid"));
			return room != null && room.live ? ok(obj("able", true, "rid", room.rid)) : err("002", "当前不能投票");
		});
		on.put("event/shownew/singInfo.php", r -> {
			Room room = state.room(r.get("rid")) != null ? state.room(r.get("rid")) : state.roomOf(r.get("rid"));
			return room != null && room.live ? ok(obj("cpid", "c" + room.rid + "-" + room.starttime))
					: err("402", "当前没有演唱");
		});
		on.put("event/shownew/vote.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			Room room = state.room(r.get("rid")) != null ? state.room(r.get("rid")) : state.roomOf(r.get("rid"));
			if (room == null || !room.live || !("c" + room.rid + "-" + room.starttime).equals(r.get("cpid"))) {
				return err("402", "投票已结束");
			}
			room.votes++;
			return ok("投票成功，当前" + room.votes + "票");
		});
		on.put("event-boxing-matching.php", r -> {
			User u = me(r);
			if (u == null) {
				return needLogin();
			}
			if (r.get("id").isEmpty()) {
				return obj("flag", "402", "content", "本场比赛已结束", "clear", "1");
			}
			if (!r.get("player").matches("[12]")) {
				return err("402", "请选择拳手");
			}
			if (u.coin6 < 10) {
				return err("105", "您当前拥有的六币数量不足，请充值");
			}
			u.coin6 -= 10;
			Object error = bet(u, "boxing", r.get("id"), r.get("player"), 0);
			return error != null ? error : ok("投票成功");
		});
		on.put("im-searchUser.php", r -> {
			User me = me(r); // null for a visitor, who searches too
			String key = r.get("key").trim();
			List<Object> byName = new ArrayList<Object>();
			List<Object> byRid = new ArrayList<Object>();
			for (User u : state.users.values()) {
				boolean name = !key.isEmpty() && (u.alias.contains(key) || u.username.contains(key));
				boolean rid = u.rid.equals(key);
				if (u == me || !(name || rid)) {
					continue;
				}
				Room room = state.roomOf(u.uid);
				Map<String, Object> item = obj("uid", u.uid, "rid", u.rid, "alias", u.alias, "picuser", pic(u), "key",
						key, "wealthrank", State.level(u.wealth), "coin6rank", State.level(u.spent), "isLive",
						room != null && room.live ? 1 : 0, "isRid", rid, "both", name && rid);
				(rid ? byRid : byName).add(item);
			}
			return ok(obj("user", obj("list", byName), "room", obj("list", byRid)));
		});
		on.put("im-groupUserList.php", r -> {
			User me = me(r);
			if (me == null) {
				return needLogin();
			}
			State.Group g = state.groups.get(r.get("gid"));
			if (g == null || !g.members.contains(me.uid)) {
				return err("402", "您不在该群中");
			}
			List<Object> list = new ArrayList<Object>();
			int online = 0;
			for (String uid : g.members) {
				User u = state.user(uid);
				boolean on1 = im.isOnline(uid) && u.visible;
				online += on1 ? 1 : 0;
				list.add(obj("uid", u.uid, "rid", u.rid, "alias", u.alias, "userpic", pic(u), "login", on1 ? 1 : 0,
						"owner", g.owner.equals(uid) ? 1 : 0));
			}
			return ok(obj("onlineNum", String.valueOf(online), "groupUserNum", String.valueOf(g.members.size()),
					"imRoomInfoBeans", list));
		});
		on.put("im-friendManage.php", r -> {
			User me = me(r);
			if (me == null) {
				return needLogin();
			}
			String act = r.get("act");
			List<Object> all = new ArrayList<Object>();
			if ("r".equals(act)) {
				for (String uid : me.friendRequests) {
					all.add(im.info(state.user(uid)));
				}
			} else if ("rq".equals(act)) {
				for (Map.Entry<String, String> e : me.groupInvites.entrySet()) {
					State.Group g = state.groups.get(e.getKey());
					Map<String, Object> item = im.info(state.user(e.getValue()));
					item.putAll(obj("gid", g.gid, "galias", g.alias, "groupalias", g.alias, "grouppic",
							state.base + "images/g" + g.gid + ".png"));
					all.add(item);
				}
			} else if ("b".equals(act)) {
				for (String uid : me.black) {
					all.add(im.info(state.user(uid)));
				}
			} else {
				return err("402", "参数错误");
			}
			long size = num(r, "size", all.size() == 0 ? 1 : all.size());
			return ok(obj("total", all.size(), "list", page(all, num(r, "p", 1), size)));
		});
		on.put("im-sendChatPic.php", r -> {
			User me = me(r);
			if (me == null) {
				return needLogin();
			}
			User to = state.user(r.get("tuid"));
			if (to == null || to == me) {
				return err("402", "用户不存在");
			}
			if (to.black.contains(me.uid) || (to.refuseStranger && !to.friends.contains(me.uid))) {
				return err("405", "对方拒绝接收消息");
			}
			if (!r.files.containsKey("file")) {
				return err("402", "请选择图片");
			}
			long mid = state.nextSeq();
			String url = store(r, "im" + me.uid + "_" + mid);
			im.deliver(me, to, "", url);
			return ok(obj("pic", url, "tm", now(), "mid", mid));
		});
		on.put("coop/mobile/lianmaiisok.php", r -> Raw.text(state.rooms.isEmpty() ? "0" : "1"));
		on.put("images/", r -> {
			String name = r.path.substring("images/".length());
			int dot = name.lastIndexOf('.');
			byte[] data = uploads.get(dot < 0 ? name : name.substring(0, dot));
			return new Raw(data == null ? PNG : data, data == null ? "image/png" : "image/jpeg");
		});
		on.put("event/cash/", r -> {
			// the withdraw page user-userCash.php hands an anchor: the coins she received as an anchor are hers to withdraw
			User u = state.user(r.get("uid"));
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>提现</h1>");
			page.append(u == null ? "<p>用户不存在</p>" : "<p>" + u.alias + "</p><p>可提现：" + u.received + "六币</p>");
			return html(page.append("</body></html>"));
		});
		on.put("event/", r -> Raw.text("<html><head><meta charset=\"utf-8\"></head><body><h1>" + r.path
				+ "</h1></body></html>"));
		on.put("download/", r -> new Raw(ZIP, "application/zip"));
	}

	/** What a user gained in a ranking since a time: coins received in gifts, coins spent, or fans still following. */
	private long value(String kind, User u, long since) {
		long value = 0;
		List<String> fans = new ArrayList<String>();
		for (State.Record rec : state.records) {
			if (rec.tm < since) {
				continue;
			}
			boolean gift = "gift".equals(rec.kind) || "stock".equals(rec.kind);
			if ("star".equals(kind) && gift && rec.tuid.equals(u.uid)
					|| "rich".equals(kind) && ("gift".equals(rec.kind) || "buy".equals(rec.kind)) && rec.uid.equals(u.uid)) {
				value += rec.coins;
			} else if ("fans".equals(kind) && "follow".equals(rec.kind) && rec.tuid.equals(u.uid)
					&& state.user(rec.uid).follows.contains(u.uid) && !fans.contains(rec.uid)) {
				fans.add(rec.uid);
				value++;
			}
		}
		return value;
	}

	private long value(String kind, User u) {
		if ("rich".equals(kind)) {
			return u.spent;
		}
		if ("fans".equals(kind)) {
			return state.fansOf(u.uid).size();
		}
		return u.received;
	}
}
