package cn.v6.sixrooms.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.engine.LiveRoomEngine;
import cn.v6.sixrooms.provider.Provider;
import server.State;

/** A followed anchor going live reaches a signed-in fan as a notification, through the push socket. */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {

	@Test
	public void liveStartPostsANotification() throws Exception {
		final State state = StandIn.server().state();
		Application app = RuntimeEnvironment.getApplication();
		Provider.writeId(app, "1004");
		Provider.writeEncpass(app, state.user("1004").encpass);
		final ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// never destroyed: AlertService.onDestroy ends the process
		AlertService alerts = Robolectric.buildService(AlertService.class).create().get();
		final LiveRoomEngine.ILiveInitListener started = new LiveRoomEngine.ILiveInitListener() {
			@Override
			public void start(String streamName, String videoType, String coverUrl, boolean livepic) {
			}

			@Override
			public void handleErrorInfo(String rel, String msg) {
			}

			@Override
			public void error(int type) {
			}
		};
		try {
			// alice (followed by dave) starts her show until dave's push socket has logged in to hear it
			final long[] next = { 0 };
			StandIn.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					if (notifications.size() == 0 && System.currentTimeMillis() > next[0]) {
						next[0] = System.currentTimeMillis() + 1000;
						new LiveRoomEngine(started).getStreamIP("1001", state.user("1001").encpass, "1001", false, "1");
					}
					return notifications.size() > 0;
				}
			});
			assertEquals("开播提醒", shadowOf(notifications.getNotification(101)).getContentTitle());
		} finally {
			alerts.stopPushSocket();
		}
	}
}
