/*
 * Logs dave in through the running app's screens, brings user 1001 online as a separate IM
 * connection and sends dave a message. It then waits for the IM service to post notification 0
 * naming the sender and the message count. The before step clears unread counts; the after step
 * logs dave out and stops the peer.
 */
package cn.v6.sixrooms.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.NotificationManager;
import android.content.Context;

import cn.v6.sixrooms.ImPeer;
import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.db.IM.IMUnreadDbTool;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import host.Phone;
import host.PhoneContext;

/** After a login in the running app, the IM service tells of a message with a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class IMServiceTest {
	private Phone phone;
	private ImPeer alice;

	/**
	 * A phone as new: no unread counts (the app's database helper stays open across tests).
	 */
	@Before
	public void newPhone() {
		// Clears every unread row so the count in the expected notification text comes from this
		// test's message alone.
		IMUnreadDbTool.deleteAll(RuntimeEnvironment.getApplication());
	}

	@After
	public void logout() {
		((BaseFragmentActivity) phone.top()).logout();
		// alice is still null if the test failed before ImPeer.online returned, and this guard
		// keeps teardown from throwing.
		if (alice != null) {
			alice.stop();
		}
	}

	@Test
	public void messageAfterLoginPostsANotification() throws Exception {
		phone = StandIn.phone();
		phone.launch();
		phone.perform("click btn_skip", "wait 2000", "click rb_me", "click id_user_info_layout", "wait 1000",
				"type et_username dave", "type et_password dave123", "click but_login", "wait 3000");
		// online returns only after the peer got its login answer, so the message below goes out
		// on a signed-in connection.
		alice = ImPeer.online("1001");
		// 1004 is dave, the user logged in on the phone.
		alice.send("1004", "在吗");
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// The message arrives through background threads, so the main looper is run until the
		// notification exists.
		StandIn.await(() -> notifications.getNotification(0) != null);
		// The title must be the sender's display name, and the text names the sender and a count
		// of 1.
		assertEquals("爱丽丝", shadowOf(notifications.getNotification(0)).getContentTitle());
		assertEquals("爱丽丝给您发来1条消息", shadowOf(notifications.getNotification(0)).getContentText());
	}
}
