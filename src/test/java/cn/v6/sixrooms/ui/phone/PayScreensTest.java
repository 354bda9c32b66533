/*
 * Runs the prepaid-card and six-bean exchange flows through the scripted Phone and checks both the
 * screen text and the server State directly. Each test notes the values it may change before
 * acting, then restores them in a finally block under the state's lock, so later tests see the
 * seeded values. shows reads the current screen, so phone() must have set the field first.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import cn.v6.sixrooms.StandIn;
import host.Phone;
import host.PhoneContext;
import server.State;

/** Paying in: a prepaid card, and six-beans exchanged for coins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class PayScreensTest {
	private Phone phone;

	@After
	public void logOut() {
		RoomLogin.out();
	}

	private Phone phone(String uid) throws Exception {
		// StandIn.phone() runs before RoomLogin.as, and the field is kept so that shows reads this
		// phone's screen.
		phone = StandIn.phone();
		RoomLogin.as(uid);
		return phone;
	}

	private boolean shows(String line) {
		return phone.screen("").contains(line);
	}

	@Test
	public void aPrepaidCardIsAnsweredNotPaidAndGrantsNoCoins() throws Exception {
		State state = StandIn.server().state();
		State.User carol = state.user("1003");
		long coins = carol.coin6;
		// Appending the current milliseconds gives each run a card number not already in
		// state.cards; the finally block removes it again.
		String card = "8" + System.currentTimeMillis();
		// as the me page's 六币 opens it
		phone("1003").open(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
		try {
			phone.perform("click rl_recharge_card", "wait 1000", "click rl_titlebar_right", "wait 500",
					"type et_card_number " + card, "type et_card_password 112233445566", "click btn_pay", "wait 2000");
			// the card gateway never confirms: polling ends without a result, and no coins come
			assertTrue(shows("TextView #content \"暂时没有查到支付结果，请稍后查看余额\""));
			// The server keeps "-1" for this card, and carol's coins stay unchanged.
			assertEquals("-1", state.cards.get(card));
			assertEquals(coins, carol.coin6);
			// the same card again is refused, with the server's message
			phone.perform("click ok", "click btn_pay", "wait 1500");
			assertTrue(shows("TextView #content \"充值卡无效\""));
			assertEquals(coins, carol.coin6);
		} finally {
			// The cleanup locks state, as the other writes to state in these tests do, and removes
			// every order of uid 1003, not only the ones this test made.
			synchronized (state) {
				state.cards.remove(card);
				// Removing through the iterator avoids a ConcurrentModificationException while
				// walking the orders map's values.
				for (Iterator<State.Order> orders = state.orders.values().iterator(); orders.hasNext();) {
					if ("1003".equals(orders.next().uid)) {
						orders.remove();
					}
				}
			}
		}
	}

	@Test
	public void sixBeansAreExchangedForCoinsWithTheSmsCode() throws Exception {
		State state = StandIn.server().state();
		State.User erin = state.user("1005");
		long beans = erin.wealth;
		long coins = erin.coin6;
		// The count is noted so the finally block drops only the records added after this point.
		int records = state.records.size();
		phone("1005").launch();
		try {
			phone.perform("click btn_skip", "wait 2000", "click rb_me", "wait 500");
			assertTrue(shows("TextView #current_bean6 \"" + beans + "\""));
			phone.perform("click ll_bean6", "wait 1000");
			// the exchange page tells the same six-beans as the me page
			assertTrue(shows("TextView #tv_bean6_num \"" + beans + "\""));
			// Exchanging 100 moves 100 from beans to coins; e.g. 500 beans and 20 coins become 400
			// and 120, which the checks below expect.
			phone.perform("type et_exchange_num 100", "click btn_exchange", "wait 500", "type et_verify_code {sms}",
					"click tv_verify_confirm", "wait 1500");
			assertTrue(shows("TextView #content \"兑换成功，获得100六币\""));
			assertTrue(shows("TextView #tv_bean6_num \"" + (beans - 100) + "\""));
			assertTrue(shows("TextView #tv_coin6_num \"" + (coins + 100) + "\""));
		} finally {
			synchronized (state) {
				erin.wealth = beans;
				erin.coin6 = coins;
				// subList(records, size).clear() removes the tail from index records on; e.g. with
				// 4 records before and 6 after, indexes 4 and 5 go.
				state.records.subList(records, state.records.size()).clear();
			}
		}
	}
}
