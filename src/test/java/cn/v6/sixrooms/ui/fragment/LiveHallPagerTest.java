/*
 * Loads the hall with its live tabs and checks how BaseLiveHallPagerFragment pages reload and
 * reach their last page. page() finds a tab's fragment by its type among the live fragment's
 * children. listed() builds a condition that a tab has finished loading with a given item count.
 * swipe() sends a down, move, move, up touch sequence. The test binds IMService first, then
 * toggles room 102's live flag on the server to see a pull down reflect it, restores the flag and
 * reloads, and finally pulls up on the mlive tab to get the last-page toast.
 */
package cn.v6.sixrooms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.service.IMService;
import cn.v6.sixrooms.ui.phone.HallActivity;
import server.State;

/** The hall's live lists: a pull down asks the server again, a pull up at the last page says so. */
@RunWith(RobolectricTestRunner.class)
public class LiveHallPagerTest {

	/**
	 * Returns null when no child fragment has that type yet, for example before the pager has
	 * created it.
	 */
	private static BaseLiveHallPagerFragment page(HallActivity hall, String type) {
		for (Fragment f : hall.liveFragment.getChildFragmentManager().getFragments()) {
			if (f instanceof BaseLiveHallPagerFragment && type.equals(((BaseLiveHallPagerFragment) f).getFragmentType())) {
				return (BaseLiveHallPagerFragment) f;
			}
		}
		return null;
	}

	private static Callable<Boolean> listed(final HallActivity hall, final String type, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				BaseLiveHallPagerFragment page = page(hall, type);
				// The page must exist, have items, match the count and not be loading, so a stale
				// count seen during a reload does not pass.
				return page != null && page.liveItems != null && page.liveItems.size() == count && !page.isLoading;
			}
		};
	}

	private static void swipe(View view, float fromY, float toY) {
		// All events share the down time t and are spaced 10 ms apart, so they form a single
		// gesture.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		// The first move goes 40 px in the swipe's direction, since signum gives +1 or -1: from
		// 300 toward 700 it moves to 340 before jumping to toY.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY + Math.signum(toY - fromY) * 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullDownReloadsAndPullUpEndsAtTheLastPage() throws Exception {
		State.Room bobRoom = StandIn.server().state().room("102");
		// as on the phone, the hall's bound IM service hands over its binder
		Intent im = new Intent(RuntimeEnvironment.getApplication(), IMService.class);
		// Maps the IM service intent to the binder of a created IMService, so the hall's
		// bindService gets a connection under Robolectric.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(im,
				im.getComponent(), Robolectric.buildService(IMService.class, im).create().get().onBind(im));
		final HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
		// At the start the tab with type "" lists two live rooms and mlive lists none.
		StandIn.await(listed(hall, "", 2));
		StandIn.await(listed(hall, "mlive", 0));
		try {
			// With room 102 off live, the reload should list only the room whose uid is 1001.
			bobRoom.live = false;
			page(hall, "").mPullRefreshListView.setRefreshing();
			StandIn.await(listed(hall, "", 1));
			assertEquals("1001", page(hall, "").liveItems.get(0).getUid());
		} finally {
			bobRoom.live = true;
		}
		// the hall's list is kept for the process: leave it as the server has it
		page(hall, "").mPullRefreshListView.setRefreshing();
		StandIn.await(listed(hall, "", 2));

		View list = page(hall, "mlive").mPullRefreshListView;
		// Drags 400 px upward from the middle of the list, which is a pull up.
		swipe(list, list.getHeight() / 2f, list.getHeight() / 2f - 400);
		StandIn.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The test ends once the latest toast is the last-page message.
				return "已经到最后一页".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
