/*
 * Follows the app's own navigation through the start screens with Robolectric, building each
 * screen from the intent the previous one started. The launcher intent must resolve to
 * SplashActivity, which starts GuideActivity. A click on skip there starts HallActivity. The
 * hall's view tree is then searched until at least two room ids are shown, and ids 101 and 102
 * must be among them.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.zpxcbvn.R;
import host.PhoneContext;

/** The start: launcher, guide on first start, skip, and the hall listing the live rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class StartScreensTest {
	/**
	 * Assigned inside the await lambda, which cannot assign a local variable, and read after the
	 * wait.
	 */
	private Intent next;

	@Test
	public void firstStartGuidesThenSkipOpensTheHallOfLiveRooms() throws Exception {
		// The StandIn server is obtained before any screen starts; the returned value is not
		// needed.
		StandIn.server();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Intent guideIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

		final Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.btn_skip).performClick();
		// The skip may start the hall later, so the next started activity is polled until it
		// appears rather than read once.
		StandIn.await(() -> (next = shadowOf(guide).getNextStartedActivity()) != null);
		assertEquals(HallActivity.class.getName(), next.getComponent().getClassName());

		final Activity hall = Robolectric.buildActivity(HallActivity.class, next).setup().get();
		// Rooms appear asynchronously, so this waits for two visible ids and then collects the
		// list again for the assertion and its message.
		StandIn.await(() -> rids(hall.getWindow().getDecorView(), new ArrayList<String>()).size() >= 2);
		List<String> rids = rids(hall.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(rids.toString(), rids.toString().contains("101") && rids.toString().contains("102"));
	}

	/**
	 * Depth-first walk that appends the text of each shown tv_live_rid view to found and returns
	 * the same list. Views whose isShown is false are skipped, and children are searched even
	 * under a match. For a hall showing rooms 101 and 102 the result is [101, 102], in view order.
	 */
	private static List<String> rids(View view, List<String> found) {
		if (view.getId() == R.id.tv_live_rid && view.isShown()) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				rids(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}
}
