package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.constants.CommonStrs;
import host.Phone;
import host.PhoneContext;
import server.State;

/**
 * Stakes on the game pages, played by bob (1002): each charge comes back as the room's coin update,
 * which refreshes the page's balance; the break egg is priced by the hammer, a refused egg stake
 * leaves its egg, and luck indiana (幸运夺宝) shows the seats taken and the player's own, and refuses more
 * seats than are left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class GamePagesTest {
	private State state;
	private State.User bob;
	private Phone phone;

	@After
	public void leave() throws Exception {
		state.eggBetSeconds = 30;
		phone.top().finish();
		phone.perform("wait 300");
		RoomLogin.out();
	}

	/** Enters the game room as the game center does. */
	private void enter(String rid, String ruid) throws Exception {
		if (phone == null) {
			state = StandIn.server().state();
			bob = state.user("1002");
			RoomLogin.as(bob.uid);
			phone = StandIn.phone();
		}
		phone.open(new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class).putExtra("rid", rid)
				.putExtra("ruid", ruid));
		phone.perform("wait 1000"); // the room sets up after 400 ms
	}

	private String screen() {
		return phone.screen("");
	}

	/** Lets the phone run (animations too) until the screen shows that. */
	private void await(String shown) throws Exception {
		StandIn.await(() -> {
			phone.settle(50);
			return screen().contains(shown);
		});
	}

	/** After a charge: the page's balance shows the coins the server now holds. */
	private void awaitBalance(long before) throws Exception {
		StandIn.await(() -> bob.coin6 != before);
		await("TextView #tv_recharge \"" + bob.coin6 + "\"");
	}

	@Test
	public void breakEggChargesTheChosenHammer() throws Exception {
		enter(CommonStrs.RID_GAME_BREAK_EGG, CommonStrs.UID_GAME_BREAK_EGG);
		long before = bob.coin6;
		phone.perform("click arrow_right", "wait 500", "click start"); // the 250 coin hammer
		await("TextView #tv_result");
		Matcher won = Pattern.compile("TextView #tv_result \"恭喜砸中(\\d+)六币\"").matcher(screen());
		long prize = won.find() ? Long.parseLong(won.group(1)) : 0;
		assertTrue(String.valueOf(prize), prize == 0 || prize == 125 || prize == 250 || prize == 750);
		assertEquals(before - 250 + prize, bob.coin6);
		await("TextView #tv_recharge \"" + bob.coin6 + "\"");
	}

	@Test
	public void whereIsTheEggRefusedStakeLeavesItsEgg() throws Exception {
		StandIn.server().state().eggBetSeconds = 600; // the round's stakes stay open
		enter(CommonStrs.RID_GAME_WHERE_IS_THE_EGG, CommonStrs.UID_GAME_WHERE_IS_THE_EGG);
		await("TextView #tv_tips \"请选择一个蛋押注\"");
		long before = bob.coin6;
		phone.perform("click ll_bottomMenu_middle", "wait 300", "click tv_wagerMiddle100");
		awaitBalance(before);
		assertEquals(before - 100, bob.coin6);

		phone.perform("wait 300", "click ll_bottomMenu_left", "wait 300", "click tv_wagerLeft10000"); // more than bob has
		await("TextView #content \"六币不足.\"");
		String shown = screen();
		assertEquals(shown, 2, shown.split("TextView \"押这个蛋\"", -1).length - 1); // left and right open
		assertTrue(shown.contains("TextView #tv_bottomMenu_middle \"100\""));
		assertFalse(shown.contains("TextView #tv_bottomMenu_left"));
	}

	@Test
	public void amusementParkDrawRefreshesTheBalance() throws Exception {
		enter(CommonStrs.RID_GAME_AMUSEMENT_PARK, CommonStrs.UID_GAME_AMUSEMENT_PARK);
		long before = bob.coin6;
		phone.perform("click start");
		await("TextView #tv_result \"抽中了");
		awaitBalance(before);
		assertEquals(before - 10, bob.coin6);
	}

	@Test
	public void luckIndianaShowsSeatsTakenAndOwn() throws Exception {
		enter(CommonStrs.RID_GAME_LUCK_INDIANA, CommonStrs.UID_GAME_LUCK_INDIANA);
		await("TextView #buyed_num");
		int taken = seatsTaken();
		int own = number("TextView #buyed_num \"(\\d+)次\"");
		long before = bob.coin6;
		phone.perform("click iv_indiana"); // one seat
		awaitBalance(before);
		await("TextView #buyed_num \"" + (own + 1) + "次\"");
		phone.perform("click spinner_buy_num", "text 100次", "click iv_indiana"); // more seats than are left
		StandIn.await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));

		phone.perform("click tv_back"); // and in again: the round as the server holds it
		enter(CommonStrs.RID_GAME_LUCK_INDIANA, CommonStrs.UID_GAME_LUCK_INDIANA);
		await("TextView #buyed_num \"" + (own + 1) + "次\"");
		assertEquals(taken + 1, seatsTaken());
		assertFalse(screen().contains("等待揭晓"));
	}

	/** The count-up of seats taken in this round, from its three digit boxes. */
	private int seatsTaken() {
		return number("TextView #all_total_num_hundreds \"(\\d)\"") * 100
				+ number("TextView #all_total_num_tens \"(\\d)\"") * 10 + number("TextView #all_total_num_ones \"(\\d)\"");
	}

	private int number(String pattern) {
		Matcher found = Pattern.compile(pattern).matcher(screen());
		assertTrue(pattern, found.find());
		return Integer.parseInt(found.group(1));
	}
}
