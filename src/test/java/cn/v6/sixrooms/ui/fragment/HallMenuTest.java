/*
 * Opens the hall as a visitor, opens its side menu through hall_left, and follows menu entries by
 * their text through the Phone driver. The events entry lists the server's events and opens one in
 * a WebView, whose last loaded URL is checked against the server's base URL. The shop entry shows
 * a login dialog over the hall, and that dialog's login button leads to UserManagerActivity.
 */
package cn.v6.sixrooms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.webkit.WebView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.ui.phone.EventListActivity;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;

/** The hall's side menu as a visitor: its entries open their screens, the shop asks for a login first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class HallMenuTest {


	private static Phone menu() throws Exception {
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		phone.perform("click hall_left");
		return phone;
	}

	@Test
	public void eventsEntryListsTheEventsAndOpensOne() throws Exception {
		Phone phone = menu();
		phone.perform("text 热门活动");
		assertEquals(EventListActivity.class, phone.top().getClass());
		// The list loads asynchronously, so the test waits for the first title before checking the
		// second.
		StandIn.await(() -> phone.screen("").contains("#tv_event_title \"新人秀场\""));
		assertTrue(phone.screen("").contains("#tv_event_title \"最佳家族评选\""));
		phone.perform("wait 600", "text 新人秀场"); // a tap soon after the last one counts as a repeat
		assertEquals(EventActivity.class, phone.top().getClass());
		WebView page = (WebView) phone.top().findViewById(R.id.event_web);
		// Compared with baseUrl(), so the expected address follows whatever address the server is
		// running on.
		assertEquals(StandIn.server().baseUrl() + "event/shownew/", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void shopAsksAVisitorToLogInFirst() throws Exception {
		Phone phone = menu();
		phone.perform("text 商城");
		// The shop does not open for a visitor: the hall stays on top with the login prompt.
		assertEquals(HallActivity.class, phone.top().getClass());
		assertTrue(phone.screen("").contains("#content \"此功能需要登录后使用\""));
		// The prompt's login button leads to the login screen.
		phone.perform("text 立即登录");
		assertEquals(UserManagerActivity.class, phone.top().getClass());
	}
}
