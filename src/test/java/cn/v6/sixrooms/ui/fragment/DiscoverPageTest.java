/*
 * Opens the hall through the Phone driver and switches to the discover tab, once as a visitor and
 * once signed in as 1004. marked() reads whether the new-dynamics spot is shown. That spot depends
 * on an answer arriving after the page opens, hence the waits before it is read. A visitor gets no
 * marker, no error toast, and a login prompt on the feed entry. A signed-in user gets the marker,
 * which stays until the feed has been opened.
 */
package cn.v6.sixrooms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.ui.phone.PersonMsgActivity;
import cn.v6.sixrooms.ui.phone.RoomLogin;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;

/** The discover page (发现): its entries, and the marker of new dynamics from followed users. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class DiscoverPageTest {


	/**
	 * Signs out after each test, so the visitor test never starts logged in.
	 */
	@After
	public void logOut() {
		RoomLogin.out();
	}

	private static Phone discover() throws Exception {
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		phone.perform("click rb_discover");
		return phone;
	}

	private static boolean marked(Phone phone) {
		// isShown also requires every parent to be visible, so the spot counts only while the
		// discover page itself is showing.
		return phone.top().findViewById(R.id.id_image_find_spot).isShown();
	}

	@Test
	public void visitorSeesTheEntriesAndNoNewDynamics() throws Exception {
		Phone phone = discover();
		String page = phone.screen("");
		for (String entry : new String[] { "关注动态", "排行榜", "热门活动", "游戏中心", "商城", "充值" }) {
			assertTrue(entry, page.contains("TextView \"" + entry + "\""));
		}
		phone.perform("wait 1500"); // the new-dynamics answer for a visitor
		assertFalse(marked(phone));
		// Robolectric returns null here when no toast was shown during this test.
		assertNull("no error shown", ShadowToast.getTextOfLatestToast());
		phone.perform("click id_rl_find_guanzhu_dongtai");
		// For a visitor the feed entry stays on the page and shows the login-required dialog.
		assertTrue(phone.screen("").contains("#content \"此功能需要登录后使用\""));
	}

	@Test
	public void newDynamicsMarkerClearsOnceTheFeedIsRead() throws Exception {
		RoomLogin.as("1004");
		Phone phone = discover();
		// The marker appears once the server reports new dynamics for the accounts 1004 follows.
		StandIn.await(() -> marked(phone));
		phone.perform("click id_rl_find_guanzhu_dongtai");
		assertEquals(PersonMsgActivity.class, phone.top().getClass());
		// Waits for a post to load so the feed counts as read before leaving it.
		StandIn.await(() -> phone.screen("").contains("#msg_text \"今晚八点开播，不见不散\""));
		// Leaving the tab and returning makes the page ask again, and wait 1500 leaves time for
		// that answer.
		phone.perform("back", "click rb_hall", "click rb_discover", "wait 1500");
		assertFalse(marked(phone));
	}
}
