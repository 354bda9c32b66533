/*
 * Checks, through the scripted Phone, that the me page's reminder row opens LiveNoticeActivity.
 * For user 1004 the list must show 爱丽丝 with (101) and 直播中, and must not show 小鲍. The checks read
 * phone.screen("") as text, in which each line carries a #id and its quoted text.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** 开播提醒 on the me page: the anchors whose going live the user is told of. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class LiveNoticeTest {


	@After
	public void logOut() {
		RoomLogin.out();
	}

	@Test
	public void listsTheAnchorsDaveIsToldOf() throws Exception {
		RoomLogin.as("1004");
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		// The two clicks run in order: first the me tab, then the reminder row.
		phone.perform("click rb_me", "click id_remind_layout");
		assertEquals(LiveNoticeActivity.class, phone.top().getClass());
		StandIn.await(() -> phone.screen("").contains("#tv_notice_alias \"爱丽丝\""));
		// The screen is read once after the wait, so the checks below all see the same snapshot.
		String list = phone.screen("");
		assertTrue(list.contains("#tv_notice_rid \"(101)\"") && list.contains("#tv_notice_live \"直播中\""));
		assertFalse("followed, but not told of", list.contains("小鲍"));
	}
}
