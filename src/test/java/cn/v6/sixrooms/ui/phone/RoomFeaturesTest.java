package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.socket.chat.ChatSocketService;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/**
 * The room's other jobs as dave (admin in alice's room 101) does them: the stream, a sofa, the spectators' user
 * card, songs, red packets, the sing-war's free vote, gifts from stock, chat, sharing, and full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class RoomFeaturesTest {
	private ActivityController<RoomActivity> controller;
	private Phone phone;

	@After
	public void leave() throws Exception {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		while (phone != null && phone.top() != null) {
			phone.top().finish();
			phone.perform("wait 300");
		}
		RoomLogin.out();
		HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "101");
	}

	private RoomActivity open() throws Exception {
		RoomLogin.as("1004");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
		intent.putExtra("rid", "101");
		intent.putExtra("ruid", "1001");
		controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
		RoomActivity room = controller.get();
		StandIn.await(() -> room.getChatSocket() != null && room.getChatSocket().getAuthKey() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return room;
	}

	/** Alice's room on the phone, as the hall opens it, for a logged-in user or (null) a visitor. */
	private Phone enter(String uid) throws Exception {
		phone = StandIn.phone();
		if (uid != null) {
			RoomLogin.as(uid);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
		intent.putExtra("rid", "101");
		intent.putExtra("ruid", "1001");
		phone.open(intent);
		RoomActivity room = (RoomActivity) phone.top();
		StandIn.await(() -> room.getChatSocket() != null && room.getChatSocket().getAuthKey() != null);
		phone.perform("wait 1500");
		return phone;
	}

	private boolean shows(String line) {
		return phone.screen("").contains(line);
	}

	/** Where the user is in the spectator list, -1 if not there. */
	private static int at(ListView list, String uid) {
		ListAdapter users = list.getAdapter();
		for (int i = 0; i < users.getCount(); i++) {
			if (uid.equals(((UserInfoBean) users.getItem(i)).getUid())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theLiveStreamPlaysAndShowsThePanels() throws Exception {
		RoomActivity room = open();
		// the player reports displaying once the stream address from the room info is opened
		StandIn.await(() -> room.findViewById(R.id.title).getVisibility() == View.VISIBLE);
		assertEquals("rtmp://127.0.0.1:1935/liverepeater/1001", room.rtmpUrl);
	}

	@Test
	public void aSofaSeatIsTaken() throws Exception {
		State state = StandIn.server().state();
		RoomActivity room = open();
		long coins = state.user("1004").coin6;
		try {
			room.findViewById(R.id.rl_sofa_1).performClick();
			TextView seat = (TextView) room.findViewById(R.id.tv_sofa_name_1);
			StandIn.await(() -> seat.getText().toString().equals(state.user("1004").alias));
			assertEquals(coins - 100, state.user("1004").coin6);
		} finally {
			state.room("101").sofa.clear();
		}
	}

	@Test
	public void anAdminMutesAndKicksASpectator() throws Exception {
		State state = StandIn.server().state();
		RoomActivity room = open();
		room.findViewById(R.id.rl_spectator).performClick();
		ListView list = (ListView) room.findViewById(R.id.lv_spectator);
		StandIn.await(() -> at(list, "1004") >= 0);

		ChatSocketService bob = new ChatSocketService("1002", state.user("1002").encpass, "101", "CHAT_SOCKET");
		bob.start();
		try {
			// the chat socket's user list brings bob in
			StandIn.await(() -> at(list, "1002") >= 0);
			list.performItemClick(null, at(list, "1002"), 0);
			assertEquals(View.VISIBLE, room.findViewById(R.id.public_menu_wrapper).getVisibility());
			GridView menu = (GridView) room.findViewById(R.id.public_menu);
			menu.performItemClick(null, 5, 5); // 禁言
			StandIn.await(() -> state.room("101").muted.contains("1002"));
			menu.performItemClick(null, 7, 7); // 踢出房间
			StandIn.await(() -> state.room("101").kicked.contains("1002"));
			// no longer an admin: the socket's new login (as on return from 个人资料) says so, the card opened
			state.room("101").admins.remove("1004");
			room.reconnectChatSocket();
			StandIn.await(() -> !InroomPresenter.getInstance().getLocalRoomInfo().isRoomManager());
		} finally {
			bob.stop();
			state.room("101").muted.remove("1002");
			state.room("101").kicked.remove("1002");
			state.room("101").admins.add("1004");
		}
	}

	@Test
	public void fullScreenAndBackToPortrait() throws Exception {
		enter(null);
		phone.perform("click iv_fullscreen", "wait 1000");
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, phone.top().getResources().getConfiguration().orientation);
		assertTrue(shows("TextView #tv_full_room_name \"爱丽丝\""));
		phone.perform("back", "wait 1000");
		assertEquals(Configuration.ORIENTATION_PORTRAIT, phone.top().getResources().getConfiguration().orientation);
		// the title bar and the sofa row are back as on entry
		assertTrue(shows("TextView #tv_live_name \"爱丽丝\""));
		assertTrue(shows("SofaView #sofaView"));
		// another's public line shows to a visitor in full screen
		phone.perform("click iv_fullscreen", "wait 1000");
		BaseRoomActivity.ChatMsgSocket bob = new BaseRoomActivity.ChatMsgSocket("1002",
				StandIn.server().state().user("1002").encpass, "101");
		bob.start();
		try {
			StandIn.await(() -> bob.getAuthKey() != null);
			bob.sendPublicChat("全屏访客你好");
			phone.perform("wait 1500");
			assertTrue(shows("小鲍: 全屏访客你好"));
			bob.sendPublicChat("还在吗");
			bob.sendPublicChat("再见");
			// back in portrait the lines said in full screen lie below the chat's sight: 回到底部 reaches them
			phone.perform("wait 1500", "back", "wait 1000", "click iv_scroll_bootom");
			assertTrue(shows("小鲍: 再见"));
		} finally {
			bob.stop();
		}
	}

	@Test
	public void sharingOffersTheSheetAndReportsTheAnswers() throws Exception {
		State state = StandIn.server().state();
		enter("1004");
		phone.perform("click rl_more", "text 分享", "wait 500");
		assertTrue(shows("TextView #share_sixrooms_tv \"六房间动态\""));
		phone.perform("click share_friend_tv");
		assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast()); // the WeChat SDK finds no client
		phone.perform("wait 500", "click rl_more", "text 分享", "wait 500", "click share_sixrooms_tv", "wait 3000");
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		String posted = null;
		synchronized (state) {
			for (State.Blog blog : state.blogs.values()) {
				if ("1004".equals(blog.uid) && blog.msg.contains("爱丽丝")) {
					posted = blog.id;
				}
			}
			state.blogs.remove(posted);
		}
		assertTrue("the share went to dave's feed", posted != null);
	}

	@Test
	public void aSongIsRequested() throws Exception {
		State.Room room = StandIn.server().state().room("101");
		enter("1004");
		try {
			phone.perform("click rl_more", "text 点歌", "wait 1000");
			assertTrue(shows("TextView #tv_song_menu_name \"小幸运\""));
			phone.perform("click tv_song_menu_ok 1", "wait 1000");
			assertEquals("成功加入点歌队列", ShadowToast.getTextOfLatestToast());
			assertEquals("1004 小幸运", room.called.get(0)[0] + " " + room.called.get(0)[1]);
		} finally {
			room.called.clear();
		}
	}

	@Test
	public void theGuardPageShowsTheGuardHeldAndTheOneBought() throws Exception {
		State.User dave = StandIn.server().state().user("1004");
		Map<String, Long> guards = new LinkedHashMap<String, Long>(dave.guards);
		long coins = dave.coin6, wealth = dave.wealth, spent = dave.spent;
		enter("1004");
		try {
			phone.perform("click rl_more", "text 守护", "wait 1000");
			assertTrue(Pattern.compile("金守护\"\\s+TextView #tv_guard_item_state \"已开通").matcher(phone.screen("")).find());
			phone.perform("click tv_open_guard", "text 确定", "wait 1500"); // silver, 1 month
			assertTrue(Pattern.compile("银守护\"\\s+TextView #tv_guard_item_state \"已开通").matcher(phone.screen("")).find());
		} finally {
			dave.guards.clear();
			dave.guards.putAll(guards);
			dave.coin6 = coins;
			dave.wealth = wealth;
			dave.spent = spent;
		}
	}

	@Test
	public void aRedPacketIsSent() throws Exception {
		State state = StandIn.server().state();
		State.User dave = state.user("1004");
		int reds = dave.red;
		long roomReds = state.room("101").reds;
		enter("1004");
		try {
			assertTrue(shows("TextView #tv_red \"" + reds + "\""));
			phone.perform("click ll_send_red", "wait 1500");
			assertTrue(shows("TextView #tv_red \"" + (reds - 1) + "\""));
			assertTrue(shows("大卫: 送出1个红包"));
			assertEquals(roomReds + 1, state.room("101").reds);
		} finally {
			dave.red = reds;
			state.room("101").reds = roomReds;
		}
	}

	@Test
	public void aSingWarRoundTakesAFreeVote() throws Exception {
		State state = StandIn.server().state();
		long pause = state.singWarPauseSeconds;
		int votes = state.user("1004").freeVotes;
		synchronized (state) {
			state.singWarPauseSeconds = 0; // a new round starts at once, with the room in it
			state.room("101").singEnd = 0;
		}
		try {
			enter("1004");
			// the round's promotion page with its jury, told at its start and every 5 s
			for (int i = 0; i < 20 && !shows("TextView #tv_changzhan_title \"狂唱争霸 晋级赛\""); i++) {
				phone.perform("wait 200");
			}
			assertTrue(shows("TextView #tv_changzhan_title \"狂唱争霸 晋级赛\""));
			assertTrue(shows("TextView #rater_no1_tv"));
			phone.perform("click over_time_iv", "wait 1500");
			assertEquals("加时成功", ShadowToast.getTextOfLatestToast());
			assertTrue(shows("大卫: 投了一张免费票"));
			// the free-vote area shows what is left
			assertTrue(shows("TextView #iv_vote_nums \"" + (votes - 1) + "\""));
		} finally {
			state.singWarPauseSeconds = pause;
			state.user("1004").freeVotes = votes;
		}
	}

	@Test
	public void ownChatLineShowsWithoutSwitchingTabs() throws Exception {
		enter("1004");
		// a user who has received under 10 coins may speak 6 s after entering
		phone.perform("wait 4500", "click iv_speak", "type et_input 晚上好", "click tv_input_send", "wait 1000");
		assertTrue(shows("V6TextView #phone_room_chat_item_tv \"我: 晚上好\""));
		// what is said in full screen is in the portrait chat too
		phone.perform("click iv_fullscreen", "wait 1000", "click iv_full_speak", "type et_input 全屏", "click tv_input_send",
				"wait 1000", "back", "wait 1000");
		assertTrue(shows("V6TextView #phone_room_chat_item_tv \"我: 全屏\""));
	}

	@Test
	public void giftsFromStockAndFromCoinsKeepTheirOwnSource() throws Exception {
		State.User dave = StandIn.server().state().user("1004");
		Map<String, Integer> stock = new LinkedHashMap<String, Integer>(dave.repertory);
		long coins = dave.coin6;
		dave.repertory.put("5", 3);
		dave.repertory.put("88", 2);
		try {
			enter("1004");
			phone.perform("click iv_gift", "wait 1000", "text 仓库", "text 棒棒糖", "click tv_gift_send", "wait 1500");
			// the whole stock comes back: the other stock gift stays listed
			assertTrue(Pattern.compile("#tv_gift_name \"棒棒糖\"\\s+TextView #tv_gift_price \"2个\"")
					.matcher(phone.screen("")).find());
			assertTrue(shows("TextView #tv_gift_name \"紫色小鸭\""));
			assertEquals(coins, dave.coin6);
			phone.perform("text 普通", "text 棒棒糖", "click tv_gift_send", "wait 1500");
			// bought with coins, not taken from the stock
			assertEquals(coins - 10, dave.coin6);
			assertEquals(Integer.valueOf(2), dave.repertory.get("5"));
			// the full-screen gift box's row reaches each gift of the page
			phone.perform("back", "click iv_fullscreen", "wait 1000", "click iv_full_gift", "wait 1000", "text 棒棒糖",
					"click id_choose_gift_button_give", "wait 1500");
			assertEquals(coins - 20, dave.coin6);
		} finally {
			dave.repertory.clear();
			dave.repertory.putAll(stock);
			dave.coin6 = coins;
		}
	}
}
