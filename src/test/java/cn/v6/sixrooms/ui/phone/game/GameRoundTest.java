package cn.v6.sixrooms.ui.phone.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.ui.phone.RoomLogin;
import cn.v6.zpxcbvn.R;
import server.State;

/**
 * One round of the dial game: stakes go out through the page, the round's end and the payout's coin
 * update come back by the room socket.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {
	private static final int[] STAKES = { R.id.iv_stake_monk_tang, R.id.iv_stake_monkey, R.id.iv_stake_pig,
			R.id.iv_stake_monk_sha, R.id.iv_stake_dog, R.id.iv_stake_horse };

	@After
	public void reset() throws Exception {
		StandIn.server().state().gameBetSeconds = 20;
		RoomLogin.out();
	}

	@Test
	public void dialRoundTakesStakesAndPaysTheWinner() throws Exception {
		State state = StandIn.server().state();
		RoomLogin.as("1004");
		long coins = state.user("1004").coin6;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class)
				.putExtra("rid", CommonStrs.RID_GAME_CHINESE_ODYSSEY).putExtra("ruid", CommonStrs.UID_GAME_CHINESE_ODYSSEY);
		ActivityController<GameRoomActivity> controller = Robolectric.buildActivity(GameRoomActivity.class, intent)
				.setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the room sets up after 400 ms
		ViewGroup show = (ViewGroup) controller.get().findViewById(R.id.video_show_ll);
		XiYouGamePage page = (XiYouGamePage) show.getChildAt(show.getChildCount() - 1);
		StandIn.await(() -> page.getCurrentGid() != null);

		// a kiss (10 coins) on each of the six stakes: one of them wins the round
		for (int stake : STAKES) {
			page.findViewById(stake).performClick();
			page.popupWindow.getContentView().findViewById(R.id.tv_pop_kiss).performClick();
		}
		TextView coinsText = (TextView) page.findViewById(R.id.tv_sixcoins);
		StandIn.await(() -> String.valueOf(coins - 60).equals(coinsText.getText().toString()));

		state.gameBetSeconds = 0; // the stakes close: the server draws and tells the room
		TextView result = (TextView) page.findViewById(R.id.tv_result);
		StandIn.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the dial turns
			return result.isShown();
		});
		assertTrue(result.getText().toString(), result.getText().toString().contains("50六币"));
		assertEquals(coins - 60 + 50, state.user("1004").coin6);
		// the payout's coin update reaches the page: the new coins, and the six-beans shown with the win
		assertEquals(String.valueOf(coins - 60 + 50), coinsText.getText().toString());
		assertEquals(String.valueOf(state.user("1004").wealth),
				((TextView) page.findViewById(R.id.tv_sixBeans)).getText().toString());
		controller.pause().stop().destroy();
	}
}
