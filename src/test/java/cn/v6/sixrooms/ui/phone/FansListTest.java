/*
 * Logs a user in, opens HallActivity through a host Phone and taps through the me page into the
 * fans or follow screen. It then reads the names shown in each of that screen's fragments. names
 * waits until a list has rows and joins each row's name text with a trailing space, which is why
 * every expected string ends in a space. logOut clears the login after each test.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;

/** The me page's fans pages (fans, 30-day fans, guards) and the special-follow list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class FansListTest {
	@After
	public void logOut() {
		RoomLogin.out();
	}

	/** The names in a page's list once it has rows, one space after each. */
	private static String names(Fragment page, int list, int name) throws Exception {
		// Only rows the list has laid out as child views are read, since getChildCount counts
		// views, not adapter items.
		ViewGroup rows = (ViewGroup) page.getView().findViewById(list);
		StandIn.await(() -> rows.getChildCount() > 0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// The cast assumes each row's name id names a TextView.
			names.append(((TextView) rows.getChildAt(i).findViewById(name)).getText()).append(' ');
		}
		return names.toString();
	}

	@Test
	public void alicesFansPages() throws Exception {
		RoomLogin.as("1001"); // her fans: bob (3 days), dave (40 days, her guard), erin (2 hours)
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		phone.perform("click rb_me", "click id_fans_layout", "click thirty_fans", "click my_guard");
		FansActivity fans = (FansActivity) phone.top();
		// The test reads fragments 0, 1 and 2 as all fans, 30-day fans and guards. The fan ages in
		// the comment above give the cut: dave, at 40 days, drops out of the 30-day list and is
		// the only guard.
		assertEquals("小鲍 大卫 艾琳 ", names(fans.fragments.get(0), R.id.lv_fans, R.id.tv_fans_alias));
		assertEquals("小鲍 艾琳 ", names(fans.fragments.get(1), R.id.lv_fans, R.id.tv_fans_alias));
		assertEquals("大卫 ", names(fans.fragments.get(2), R.id.lv_fans, R.id.tv_fans_alias));
	}

	@Test
	public void davesSpecialFollows() throws Exception {
		RoomLogin.as("1004"); // follows alice (special) and bob
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		phone.perform("click rb_me", "click id_follow_layout", "click focus_follow");
		FollowActivity follows = (FollowActivity) phone.top();
		// Fragment 0 lists every follow and fragment 1 only the special one.
		assertEquals("爱丽丝 小鲍 ", names(follows.fragments.get(0), R.id.lv_follow, R.id.tv_name));
		assertEquals("爱丽丝 ", names(follows.fragments.get(1), R.id.lv_follow, R.id.tv_name));
	}
}
