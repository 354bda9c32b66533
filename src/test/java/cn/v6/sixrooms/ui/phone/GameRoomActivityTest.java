package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.phone.game.GameCupid;
import cn.v6.sixrooms.ui.phone.game.XiYouGamePage;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;
import server.State;

/** The game room: entered from the game center's list (the xiyou room with its stake switches), it shows the game's page. */
@RunWith(RobolectricTestRunner.class)
public class GameRoomActivityTest {
	private Intent next;

	/** Each test's phone clock starts anew, the app's time of the last tap stays: tell it of none. */
	@Before
	public void noRecentTap() {
		ReflectionHelpers.setStaticField(FastDoubleClickUtil.class, "lastLongClickTime", -2000L);
	}

	@After
	public void logout() {
		RoomLogin.out();
	}

	/** The list row showing this text, or null. */
	private static View row(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			while (!(view.getParent() instanceof ListView)) {
				view = (View) view.getParent();
			}
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = row(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void gameCenterOpensTheGameRoom() throws Exception {
		State state = StandIn.server().state();
		RoomLogin.as("1004");
		GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		View decor = center.getWindow().getDecorView();
		StandIn.await(() -> row(decor, "爱神丘比特") != null);
		row(decor, "爱神丘比特").performClick();
		Intent intent = shadowOf(center).getNextStartedActivity();

		ActivityController<GameRoomActivity> controller = Robolectric.buildActivity(GameRoomActivity.class, intent)
				.setup();
		GameRoomActivity room = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the room sets up after 400 ms
		ViewGroup show = (ViewGroup) room.findViewById(R.id.video_show_ll);
		assertTrue(show.getChildAt(show.getChildCount() - 1) instanceof GameCupid);
		assertTrue(room.gameView.isShown());
		assertFalse(room.isFinishing());
		// the game page shows the player's coins
		assertEquals(String.valueOf(state.user("1004").coin6),
				((TextView) room.gameView.findViewById(R.id.tv_recharge)).getText().toString());
		// and the server's current round: the betting time left, or the wait for the next round
		View betting = room.gameView.findViewById(R.id.tv_time_show);
		View waiting = room.gameView.findViewById(R.id.rela_count_down);
		StandIn.await(() -> betting.isShown() || waiting.isShown());
		controller.pause().stop().destroy();
	}

	@Test
	public void gameCenterEntersTheXiyouRoomWithItsStakeSwitches() throws Exception {
		RoomLogin.as("1006"); // grace, with the room's bar: the fifth wealth level and a VIP
		GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		View decor = center.getWindow().getDecorView();
		ListView games = (ListView) center.findViewById(R.id.lv_game_center);
		StandIn.await(() -> {
			games.setSelection(games.getCount() - 1); // the list's end, where the room is listed
			return row(decor, "大话西游") != null;
		});
		row(decor, "大话西游").performClick();
		StandIn.await(() -> (next = shadowOf(center).getNextStartedActivity()) != null);
		// the stake items the server offers, fetched on the way in
		Map<String, Integer> offered = new HashMap<String, Integer>();
		for (String item : new String[] { "plane", "crown", "cigarette", "kiss" }) {
			offered.put(item, 1);
		}
		assertEquals(offered, next.getSerializableExtra("stakes"));
		ActivityController<GameRoomActivity> controller = Robolectric.buildActivity(GameRoomActivity.class, next)
				.setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the room sets up after 400 ms
		assertTrue(controller.get().gameView instanceof XiYouGamePage);
		assertTrue(controller.get().gameView.isShown());
		controller.pause().stop().destroy();
	}
}
