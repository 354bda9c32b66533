package cn.v6.sixrooms.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.NotificationManager;
import android.content.Context;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import host.Phone;
import host.PhoneContext;
import server.State;

/**
 * The hall starts the alert service; after a login in the running app (which keeps the encpass where
 * the push process reads it) a followed anchor going live reaches the fan as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class AlertServiceTest {
	private Phone phone;
	private State state;
	private State.Room room;
	private String seededTitle;
	private long seededStart;

	@After
	public void logout() {
		((BaseFragmentActivity) phone.top()).logout(); // the alert service's push socket ends with it
		HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "101");
		synchronized (state) {
			room.flvtitle = seededTitle; // alice's show as seeded, for the other tests
			room.starttime = seededStart;
		}
	}

	@Test
	public void followedAnchorGoingLivePostsANotification() throws Exception {
		state = StandIn.server().state();
		room = state.room("101");
		seededTitle = room.flvtitle;
		seededStart = room.starttime;
		phone = StandIn.phone();
		phone.launch();
		phone.perform("click btn_skip", "wait 2000", "click rb_me", "click id_user_info_layout", "wait 1000",
				"type et_username dave", "type et_password dave123", "click but_login", "wait 3000");
		// a room watched before and left does not silence its alert
		phone.perform("click rb_hall", "wait 2000", "click tv_live_rid 1", "wait 3000", "back", "wait 1000");
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// alice (dave follows her) starts her show, again until the push socket has signed in to hear it
		for (int i = 0; i < 10 && notifications.getNotification(101) == null; i++) {
			phone.perform("other alice live", "wait 1000");
		}
		assertEquals("开播提醒", shadowOf(notifications.getNotification(101)).getContentTitle());
	}
}
