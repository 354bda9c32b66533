/* Stand-in for the app's backend (HTTP, chat and IM servers): the small in-memory state behind every answer. */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, rooms, gifts, follows, blogs, IM friends and groups, orders and codes. Every access
 * holds the State's lock (the HTTP handlers and socket servers synchronize on it).
 */
public final class State {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static final class User {
		public final String uid;
		public String rid;
		public String username;
		public String password;
		public String alias;
		public String encpass;
		/** Picture name; served as base + "images/" + pic + ".png". */
		public String pic;
		public String mobile = "";
		public boolean anchor;
		/**
		 * Six-coins to spend, six-beans (wealth: one for each coin spent, exchangeable for coins), coins
		 * received as an anchor, coins spent (the spending level, coin6rank).
		 */
		public long coin6;
		public long wealth;
		public long received;
		public long spent;
		public boolean visible = true;
		public boolean push = true;
		public int red = 3;
		public int freeVotes = 5;
		public int stars;
		public final Set<String> follows = new LinkedHashSet<String>();
		public final Set<String> focus = new LinkedHashSet<String>();
		/** Anchors whose going live is notified (liveNotice lpt). */
		public final Set<String> subscribes = new LinkedHashSet<String>();
		/** Devices (uuid) that logged in; a user with a bound mobile must verify a new one. */
		public final Set<String> devices = new LinkedHashSet<String>();
		/** Gift id to count, sendable for free in rooms. */
		public final Map<String, Integer> repertory = new LinkedHashMap<String, Integer>();
		/** Gifts given to take from the warehouse: gift id to the count left (0 once taken). */
		public final Map<String, Integer> warehouse = new LinkedHashMap<String, Integer>();
		/** Owned props (vip, cars): prop id to shop item id. */
		public final Map<String, String> props = new LinkedHashMap<String, String>();
		public String propInUse = "";
		/**
		 * Guards held, each type until its own end: the guarded room's id (its anchor's uid) and the prop,
		 * 7569 silver or 7570 gold, as "uid:prop", to when it ends (s).
		 */
		public final Map<String, Long> guards = new LinkedHashMap<String, Long>();
		public final List<String> photos = new ArrayList<String>();
		// IM
		public final Set<String> friends = new LinkedHashSet<String>();
		public final Set<String> black = new LinkedHashSet<String>();
		/** uids that asked to become friends, not yet answered. */
		public final Set<String> friendRequests = new LinkedHashSet<String>();
		/** gid to inviting uid, not yet answered. */
		public final Map<String, String> groupInvites = new LinkedHashMap<String, String>();
		/** Recent IM contacts, newest last, with unread counts. */
		public final Map<String, Integer> contacts = new LinkedHashMap<String, Integer>();
		public boolean refuseFriend;
		public boolean refuseGroup;
		public boolean refuseStranger;
		/** Sequence number of the last follow of this user by someone else, for new-fans counts. */
		public final Map<String, Long> fanSince = new LinkedHashMap<String, Long>();

		User(String uid) {
			this.uid = uid;
		}

		/** The guard props held and not ended in the room of the anchor roomUid, in buying order. */
		public List<String> guardsIn(String roomUid) {
			List<String> held = new ArrayList<String>();
			for (Map.Entry<String, Long> e : guards.entrySet()) {
				if (e.getKey().startsWith(roomUid + ":") && e.getValue() > System.currentTimeMillis() / 1000) {
					held.add(e.getKey().substring(roomUid.length() + 1));
				}
			}
			return held;
		}

		/** Adds months (of 30 days) to the guard prop in the room of the anchor roomUid, from its end if not yet ended. */
		void guard(String roomUid, String prop, long months) {
			Long end = guards.get(roomUid + ":" + prop);
			long from = Math.max(end == null ? 0 : end, System.currentTimeMillis() / 1000);
			guards.put(roomUid + ":" + prop, from + months * 30 * 86400);
		}
	}

	public static final class Room {
		public final String rid;
		public final String uid;
		/** Hall tag: u0, u1, u2, u3, r1, r2, r4, r5, r10, mlive, male, lianmai. */
		public String tag;
		public String pid;
		public boolean live;
		public String flvtitle = "";
		public long starttime;
		public int popularity;
		public final Set<String> admins = new LinkedHashSet<String>();
		public final Set<String> managers = new LinkedHashSet<String>();
		public final Set<String> muted = new LinkedHashSet<String>();
		public final Set<String> kicked = new LinkedHashSet<String>();
		/** The anchor's songs: {name, singer}. */
		public final List<String[]> songs = new ArrayList<String[]>();
		/** Requested songs: {uid, name, singer, status, alias}. */
		public final List<String[]> called = new ArrayList<String[]>();
		/** Sofa site to {uid, num}. */
		public final Map<String, String[]> sofa = new LinkedHashMap<String, String[]>();
		public int votes;
		public long giftCount;
		/** Gift senders in this room: uid to gifts sent. */
		public final Map<String, Long> senders = new LinkedHashMap<String, Long>();
		/** Firework red packets: redid to packets left. */
		public final Map<String, Integer> fireworks = new LinkedHashMap<String, Integer>();
		/** Who grabbed which firework: redid + ":" + uid. */
		public final Set<String> grabbed = new LinkedHashSet<String>();
		public String cover = "";
		/** Red packets sent in this room. */
		public long reds;
		/** For a game room, its game: "xiyou", "plane", "egg", "indiana" ("" for the others). */
		public String game = "";
		/**
		 * Sing-war (changzhan) of a live room: the anchor's stage (schedule), the running round's
		 * start, end and last time notice (ms, end 0 when none), when the last round ended, its
		 * three jurors and those of them who voted in it.
		 */
		public int stage = 1;
		public long singStart;
		public long singEnd;
		public long singTick;
		public long singOver;
		public final List<String> jury = new ArrayList<String>();
		public final Set<String> singOk = new LinkedHashSet<String>();

		Room(String rid, String uid) {
			this.rid = rid;
			this.uid = uid;
		}
	}

	public static final class Gift {
		public final String id;
		public final String name;
		public final long price;
		public final String tag;

		Gift(String id, String name, long price, String tag) {
			this.id = id;
			this.name = name;
			this.price = price;
			this.tag = tag;
		}
	}

	public static final class Blog {
		public final String id;
		public final String uid;
		public final long tm;
		/** "1" text (maybe with a picture), "2" picture only, "18" forward. */
		public final String type;
		public final String msg;
		public final String pic;
		public final String forward;
		public final List<Reply> replies = new ArrayList<Reply>();
		public int forwards;

		Blog(String id, String uid, long tm, String type, String msg, String pic, String forward) {
			this.id = id;
			this.uid = uid;
			this.tm = tm;
			this.type = type;
			this.msg = msg;
			this.pic = pic;
			this.forward = forward;
		}
	}

	public static final class Reply {
		public final long seq;
		public final String uid;
		public final String tuid;
		public final String msg;
		public final long tm;

		Reply(long seq, String uid, String tuid, String msg, long tm) {
			this.seq = seq;
			this.uid = uid;
			this.tuid = tuid;
			this.msg = msg;
			this.tm = tm;
		}
	}

	public static final class Group {
		public final String gid;
		public final String alias;
		public final String owner;
		public final Set<String> members = new LinkedHashSet<String>();

		Group(String gid, String alias, String owner) {
			this.gid = gid;
			this.alias = alias;
			this.owner = owner;
		}
	}

	public static final class Order {
		public final String id;
		public final String uid;
		public final long money;
		/** "-1" processing, "1" paid, "-4" failed. */
		public String status = "-1";
		public final long tm = System.currentTimeMillis() / 1000;
		/** The prepaid card submitted for it, "" for none. */
		public String card = "";

		Order(String id, String uid, long money) {
			this.id = id;
			this.uid = uid;
			this.money = money;
		}
	}

	/** Something a user did that the bill and the rankings by period tell. */
	public static final class Record {
		public final long tm;
		public final String uid;
		/** "gift" paid in coins, "stock" sent from the stock, "buy", "exchange", "follow". */
		public final String kind;
		/** The gift's receiver or the followed user, "" for none. */
		public final String tuid;
		/** Coins paid (the gift's worth for a stock gift). */
		public final long coins;
		public final String text;

		Record(long tm, String uid, String kind, String tuid, long coins, String text) {
			this.tm = tm;
			this.uid = uid;
			this.kind = kind;
			this.tuid = tuid;
			this.coins = coins;
			this.text = text;
		}
	}

	/** A login or register in progress: username, code, uuid. */
	static final class Pending {
		final String username;
		final String code;
		final String uuid;

		Pending(String username, String code, String uuid) {
			this.username = username;
			this.code = code;
			this.uuid = uuid;
		}
	}

	/** Base URL of the HTTP server, e.g. "http://127.0.0.1:18080/". */
	String base = "";
	int chatPort;
	int imPort;

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	public final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	/** Gift tag to tag name. */
	public final Map<String, String> giftTags = new LinkedHashMap<String, String>();
	public String giftVersion = "3";
	public final Map<String, Blog> blogs = new LinkedHashMap<String, Blog>();
	public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	/** Events: {type, uid, url, pic, title}. */
	public final List<String[]> events = new ArrayList<String[]>();
	/** Province id to name. */
	public final Map<String, String> provinces = new LinkedHashMap<String, String>();
	/** Mobile (or user id) to the last code sent to it. */
	public final Map<String, String> codes = new LinkedHashMap<String, String>();
	/** The text messages sent: number to the last code, the latest last; kept after the code is used. */
	private final Map<String, String> sms = new LinkedHashMap<String, String>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** Prepaid cards: card number to status ("-1" processing, "1" paid, "-7" failed). */
	public final Map<String, String> cards = new LinkedHashMap<String, String>();
	/** Gifts, purchases, exchanges and follows, oldest first. */
	public final List<Record> records = new ArrayList<Record>();
	/** Site messages for rooms: {tm, content, tuid, trid}. */
	public final List<String[]> roomMessages = new ArrayList<String[]>();
	public final List<String> reports = new ArrayList<String>();
	/** Newest app version code (system property v6.latestVersion, 0: no update) and its download; a client with a lower code is offered it. */
	public int latestAppCode = Integer.getInteger("v6.latestVersion", 0);
	public String latestAppUrl = "";
	final Map<String, Pending> pending = new LinkedHashMap<String, Pending>();
	/** authKey to {uid, rid}. */
	final Map<String, String[]> authKeys = new LinkedHashMap<String, String[]>();
	/** Third-party account (coop + ":" + id) to uid. */
	final Map<String, String> coopUsers = new LinkedHashMap<String, String>();
	/** Game bets of the current rounds: game + ":" + round to uid to total. */
	final Map<String, Map<String, Long>> bets = new LinkedHashMap<String, Map<String, Long>>();
	/** Luck-draw rounds: gid to {total seats, taken, opening ms, typeid}, titles; who holds seats: gid to uid to count. */
	final Map<String, long[]> treasure = new LinkedHashMap<String, long[]>();
	final Map<String, String> treasureTitles = new LinkedHashMap<String, String>();
	final Map<String, Map<String, Long>> treasureSeats = new LinkedHashMap<String, Map<String, Long>>();
	/** Game rounds: game to {number, start ms, settled at ms (0 while open)}; a settled plane round's result by gid. */
	final Map<String, long[]> gameRounds = new LinkedHashMap<String, long[]>();
	final Map<String, Object> planeResults = new LinkedHashMap<String, Object>();
	/** The xiyou stake items on offer, with the coins each stakes (kiss, cigarette, crown, plane as the app's popup). */
	final Map<String, Long> xiyouStakes = new LinkedHashMap<String, Long>();
	/**
	 * Seconds a game round takes stakes, and the pause after its settling before the next (the dial
	 * game's dial turns 6 s and its result shows 8 s); tests may shorten them.
	 */
	public long gameBetSeconds = 20;
	public long gamePauseSeconds = 20;
	/** Seconds the egg game takes stakes: the app counts a round 35 s, the last 5 closed; tests may lengthen it. */
	public long eggBetSeconds = 30;
	/**
	 * Seconds from a luck-draw round's selling out (its winner shown) to the next round's opening: the
	 * app's result page counts 距下期开始还有（10）秒 down to 0.
	 */
	public long indianaPauseSeconds = 10;
	/** Seconds a sing-war round lasts (the app's time bars run to 120) and the pause between rounds. */
	public long singWarSeconds = 120;
	public long singWarPauseSeconds = 30;
	/** The game rooms the app enters from its game center, kept out of the halls: rid to room. */
	final Map<String, Room> gameRooms = new LinkedHashMap<String, Room>();
	final long startedAt = System.currentTimeMillis();
	private long seq = 100;
	private int nextVisitor = 900000001;
	private int nextUid = 2001;

	State() {
		seed();
	}

	/** A new number, increasing over everything (blog ids, replies, follows, orders). */
	synchronized long nextSeq() {
		return ++seq;
	}

	synchronized String nextVisitor() {
		return String.valueOf(nextVisitor++);
	}

	static String token() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(String.format("%02x", RANDOM.nextInt(256)));
		}
		return sb.toString();
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		sb.append(1 + RANDOM.nextInt(9));
		while (sb.length() < n) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	static int random(int bound) {
		return RANDOM.nextInt(bound);
	}

	// ------------------------------------------------------------------ lookups

	public synchronized User user(String uid) {
		return uid == null ? null : users.get(uid);
	}

	public synchronized User byName(String username) {
		for (User u : users.values()) {
			if (u.username.equalsIgnoreCase(username)) {
				return u;
			}
		}
		return null;
	}

	/** The users holding a guard in the room of the anchor roomUid, each with the guard props held. */
	public synchronized Map<User, List<String>> guardsOf(String roomUid) {
		Map<User, List<String>> holders = new LinkedHashMap<User, List<String>>();
		for (User u : users.values()) {
			List<String> held = u.guardsIn(roomUid);
			if (!held.isEmpty()) {
				holders.put(u, held);
			}
		}
		return holders;
	}

	public synchronized User byEncpass(String encpass) {
		if (encpass == null || encpass.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (encpass.equals(u.encpass)) {
				return u;
			}
		}
		return null;
	}

	public synchronized Room room(String rid) {
		return rid == null ? null : rooms.containsKey(rid) ? rooms.get(rid) : gameRooms.get(rid);
	}

	synchronized Room roomOf(String uid) {
		for (Room r : rooms.values()) {
			if (r.uid.equals(uid)) {
				return r;
			}
		}
		for (Room r : gameRooms.values()) {
			if (r.uid.equals(uid)) {
				return r;
			}
		}
		return null;
	}

	/** The last verification code sent to a mobile (or user id), for tests. */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** The code in the latest text message sent to any number, "" when none was sent. */
	public synchronized String lastSms() {
		String code = "";
		for (String sent : sms.values()) {
			code = sent;
		}
		return code;
	}

	/** The code in the latest text message sent to number, "" when none was sent to it. */
	public synchronized String lastSms(String number) {
		String code = sms.get(number);
		return code == null ? "" : code;
	}

	/** A text message with code goes to number. */
	synchronized void sms(String number, String code) {
		sms.remove(number);
		sms.put(number, code);
	}

	synchronized void record(String uid, String kind, String tuid, long coins, String text) {
		records.add(new Record(System.currentTimeMillis() / 1000, uid, kind, tuid, coins, text));
	}

	/** Marks an order paid and credits its coins (100 coins a yuan), as the pay gateway would. */
	public synchronized void payOrder(String orderId) {
		Order order = orders.get(orderId);
		if (order != null && "-1".equals(order.status)) {
			order.status = "1";
			users.get(order.uid).coin6 += order.money * 100;
		}
	}

	// ------------------------------------------------------------------ changes

	synchronized User addUser(String username, String password, String alias) {
		String uid = String.valueOf(nextUid++);
		User u = new User(uid);
		u.rid = String.valueOf(Integer.parseInt(uid) - 900);
		u.username = username;
		u.password = password;
		u.alias = alias;
		u.encpass = token();
		u.pic = "u" + uid;
		users.put(uid, u);
		return u;
	}

	/** follower follows target; false when already following. */
	synchronized boolean follow(User follower, User target) {
		return follow(follower, target, System.currentTimeMillis() / 1000);
	}

	private boolean follow(User follower, User target, long tm) {
		if (!follower.follows.add(target.uid)) {
			return false;
		}
		target.fanSince.put(follower.uid, nextSeq());
		records.add(new Record(tm, follower.uid, "follow", target.uid, 0, ""));
		return true;
	}

	synchronized boolean unfollow(User follower, User target) {
		follower.focus.remove(target.uid);
		target.fanSince.remove(follower.uid);
		return follower.follows.remove(target.uid);
	}

	synchronized List<User> fansOf(String uid) {
		List<User> fans = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.follows.contains(uid)) {
				fans.add(u);
			}
		}
		return fans;
	}

	synchronized String issueAuthKey(String uid, String rid) {
		String key = token();
		authKeys.put(key, new String[] { uid, rid });
		return key;
	}

	synchronized boolean checkAuthKey(String key, String uid, String rid) {
		String[] owner = authKeys.get(key);
		return owner != null && owner[0].equals(uid) && owner[1].equals(rid);
	}

	/** Ranks: how many of the steps the amount has passed. */
	static int level(long amount) {
		long[] steps = { 100, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000, 10000000 };
		int level = 0;
		while (level < steps.length && amount >= steps[level]) {
			level++;
		}
		return level;
	}

	static long nextStep(long amount) {
		long[] steps = { 100, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000, 10000000 };
		for (long step : steps) {
			if (amount < step) {
				return step;
			}
		}
		return amount;
	}

	// ------------------------------------------------------------------ seed

	private User seedUser(String uid, String rid, String username, String password, String alias, long coin6,
			boolean anchor) {
		User u = new User(uid);
		u.rid = rid;
		u.username = username;
		u.password = password;
		u.alias = alias;
		u.encpass = token();
		u.pic = "u" + uid;
		u.coin6 = coin6;
		u.anchor = anchor;
		users.put(uid, u);
		return u;
	}

	private Room seedRoom(User owner, String tag, String pid, boolean live, int popularity) {
		Room room = new Room(owner.rid, owner.uid);
		room.tag = tag;
		room.pid = pid;
		room.popularity = popularity;
		if (live) {
			room.live = true;
			room.starttime = startedAt / 1000;
			room.flvtitle = "v" + owner.uid + "-" + room.starttime;
		}
		rooms.put(room.rid, room);
		return room;
	}

	private void seed() {
		User alice = seedUser("1001", "101", "alice", "alice123", "爱丽丝", 5000, true);
		User bob = seedUser("1002", "102", "bob", "bob123", "小鲍", 2000, true);
		User carol = seedUser("1003", "103", "carol", "carol123", "卡罗", 800, true);
		User dave = seedUser("1004", "104", "dave", "dave123", "大卫", 10000, true);
		User erin = seedUser("1005", "105", "erin", "erin123", "艾琳", 300, false);
		erin.mobile = "13800000005";
		// grace: the fifth spending level and a purple VIP, what the xiyou game room asks
		User grace = seedUser("1006", "106", "grace", "grace123", "格蕾丝", 3000, false);
		grace.props.put("7105", "v1");
		alice.received = 12000;
		bob.received = 6000;
		carol.received = 900;
		dave.wealth = 20000;
		erin.wealth = 150;
		grace.wealth = 60000;
		dave.spent = dave.wealth;
		erin.spent = erin.wealth;
		grace.spent = grace.wealth;

		provinces.put("1", "北京");
		provinces.put("2", "上海");
		provinces.put("3", "广东");
		Room ra = seedRoom(alice, "u0", "1", true, 120);
		Room rb = seedRoom(bob, "r5", "2", true, 80);
		seedRoom(carol, "u1", "1", false, 40);
		seedRoom(dave, "u1", "3", false, 10);
		ra.admins.add(dave.uid);
		ra.songs.add(new String[] { "小幸运", "田馥甄" });
		ra.songs.add(new String[] { "后来", "刘若英" });
		rb.songs.add(new String[] { "平凡之路", "朴树" });
		alice.subscribes.add(bob.uid);
		dave.subscribes.add(alice.uid);

		long now = System.currentTimeMillis() / 1000;
		follow(dave, alice, now - 40 * 86400);
		follow(dave, bob, now - 10 * 86400);
		follow(bob, alice, now - 3 * 86400);
		follow(erin, alice, now - 7200);
		dave.focus.add(alice.uid);
		dave.guard(alice.uid, "7570", 1);

		xiyouStakes.put("kiss", 10L);
		xiyouStakes.put("cigarette", 100L);
		xiyouStakes.put("crown", 1000L);
		xiyouStakes.put("plane", 10000L);

		giftTags.put("1", "普通");
		giftTags.put("2", "豪华");
		for (Gift g : new Gift[] { new Gift("1", "玫瑰", 1, "1"), new Gift("5", "棒棒糖", 10, "1"),
				new Gift("88", "紫色小鸭", 10, "1"), new Gift("465", "黄色小鸭", 10, "1"),
				new Gift("9", "跑车", 500, "2"), new Gift("430", "超级烟花", 1000, "2"), new Gift("257", "鲜花", 1, "1") }) {
			gifts.put(g.id, g);
		}
		// gifts sent before: {seconds ago, from, to, gift id, count}; part of the seeded totals
		for (Object[] g : new Object[][] { { 7200, dave, alice, "9", 2 }, { 3 * 86400, erin, alice, "5", 10 },
				{ 5 * 86400, dave, bob, "9", 6 }, { 20 * 86400, dave, alice, "430", 5 }, { 20 * 86400, erin, carol, "5", 5 },
				{ 60 * 86400, dave, bob, "430", 2 } }) {
			Gift gift = gifts.get(g[3]);
			User to = (User) g[2];
			int count = (Integer) g[4];
			records.add(new Record(now - (Integer) g[0], ((User) g[1]).uid, "gift", to.uid, gift.price * count,
					"送给" + to.alias + " " + gift.name + " x" + count));
		}
		dave.repertory.put("5", 3);
		dave.warehouse.put("257", 10);

		dave.friends.add(alice.uid);
		alice.friends.add(dave.uid);
		dave.friendRequests.add(erin.uid);
		Group group = new Group("5001", "爱丽丝粉丝群", alice.uid);
		group.members.add(alice.uid);
		group.members.add(dave.uid);
		groups.put(group.gid, group);
		Group group2 = new Group("5002", "唱歌交流群", bob.uid);
		group2.members.add(bob.uid);
		groups.put(group2.gid, group2);
		erin.groupInvites.put(group2.gid, bob.uid);

		Blog b1 = new Blog(String.valueOf(nextSeq()), alice.uid, now - 3600, "1", "今晚八点开播，不见不散", "", "");
		blogs.put(b1.id, b1);
		Blog b2 = new Blog(String.valueOf(nextSeq()), bob.uid, now - 1800, "2", "新照片", "bob1", "");
		blogs.put(b2.id, b2);
		b1.replies.add(new Reply(nextSeq(), dave.uid, "", "一定来", now - 600));
		alice.photos.add("alice1");
		alice.photos.add("alice2");
		bob.photos.add("bob1");

		events.add(new String[] { "1", alice.uid, "event/bestfamily/", "event1", "最佳家族评选" });
		events.add(new String[] { "2", "", "event/shownew/", "event2", "新人秀场" });
		roomMessages.add(new String[] { String.valueOf(now - 60), "欢迎来到直播间，请文明发言", "", "" });

		// the game rooms as the app's constants name them: {rid, anchor uid, game}
		for (String[] g : new String[][] { { "48176926", "37791039", "xiyou" }, { "214200170", "67965534", "plane" },
				{ "204347742", "52655182", "plane" }, { "30552089", "16171783", "egg" },
				{ "209728665", "65561082", "indiana" }, { "32764712", "19784595", "" }, { "202873851", "50873529", "" } }) {
			User anchor = seedUser(g[1], g[0], "game" + g[1], token(), "游戏" + g[0], 0, false);
			Room room = new Room(anchor.rid, anchor.uid);
			room.game = g[2];
			gameRooms.put(room.rid, room);
		}
	}
}
