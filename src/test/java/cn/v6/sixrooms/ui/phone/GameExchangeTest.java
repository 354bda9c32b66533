package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.v6.sixrooms.StandIn;
import host.Phone;
import host.PhoneContext;
import server.State;

/** A partner game starts the pay game screen with the user and game; the chosen gold amount is bought. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class GameExchangeTest {

	@After
	public void logout() {
		RoomLogin.out();
	}

	@Test
	public void partnerGameExchangesTheChosenAmount() throws Exception {
		State state = StandIn.server().state();
		State.User erin = state.user("1005"); // her phone is bound, as the exchange's text code needs
		long seeded = erin.coin6;
		synchronized (state) {
			erin.coin6 += 500; // enough for the 500 gold, which leaves her coins as seeded
		}
		RoomLogin.as(erin.uid);
		Phone phone = StandIn.phone();
		phone.perform("launch GameExchangeActivity uid=1005 gid=g1");
		StandIn.await(() -> phone.screen("").contains("TextView #tv_gold_num \"500金币\""));
		phone.perform("click tv_select_sid", "text 一区", "item listView 2", "wait 1000", "type et_verify_code {sms}",
				"click tv_verify_confirm");
		StandIn.await(() -> phone.screen("").contains("兑换成功，欢乐斗地主1区获得500金币"));
		assertEquals(seeded, erin.coin6);
	}
}
