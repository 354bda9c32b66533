package cn.v6.sixrooms.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.phone.HallActivity;
import host.Phone;
import host.PhoneContext;
import server.State;

/**
 * An exception nobody catches reaches the app's CrashHandler (installed by the application at
 * start), which posts the crash report, tells the user and closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class CrashHandlerTest {

	@Test
	public void uncaughtExceptionPostsTheReport() throws Exception {
		State state = StandIn.server().state();
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		Thread failing = new Thread(() -> {
			throw new IllegalStateException("lost the stage 4711");
		});
		failing.start();
		failing.join(); // the handler has started its report and given it its two seconds
		StandIn.await(() -> {
			synchronized (state) {
				return state.reports.stream().anyMatch(r -> r.startsWith("coop-mobile-crashLog.php")
						&& r.contains("IllegalStateException: lost the stage 4711"));
			}
		});
		assertEquals("很抱歉,程序出现异常!", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.top().isFinishing()); // the app closes
	}
}
