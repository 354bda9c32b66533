/*
 * Checks two stores without any screen. Login state is the UserBean in GlobleValue plus the
 * encpass saved by SaveUserInfoUtils. Watch history is kept through HistoryDbTool, which must
 * answer queryAll ordered by tm descending and delete every row of a room.
 */
package cn.v6.sixrooms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.pojo.HistroyWatch;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;

/** Login state kept and cleared; watch history kept in SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginStateAndHistoryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * GlobleValue is reached through static calls, so its bean outlives a test; resetting it here
	 * runs even when an assertion fails.
	 */
	@After
	public void logout() {
		GlobleValue.setUserBean(null);
	}

	@Test
	public void loginStateIsSavedReadBackAndClearedOnLogout() {
		assertNull(GlobleValue.getUserBean());

		UserBean user = new UserBean();
		user.setId("1001");
		GlobleValue.setUserBean(user);
		SaveUserInfoUtils.saveEncpass(context, "enc-1001");
		assertEquals("1001", GlobleValue.getUserBean().getId());
		assertEquals("enc-1001", SaveUserInfoUtils.getEncpass(context));

		SaveUserInfoUtils.clearEncpass(context);
		GlobleValue.setUserBean(null);
		// After clearEncpass, getEncpass answers an empty string, not null.
		assertEquals("", SaveUserInfoUtils.getEncpass(context));
		assertNull(GlobleValue.getUserBean());
	}

	@Test
	public void historyKeepsVisitsNewestFirstAndDeletesByRoom() {
		HistoryDbTool.add(context, new HistroyWatch(null, "r1", "p1", "one", "3", 100L, "u1"));
		// The apostrophe in the alias checks that a value containing a quote is stored and read
		// back intact.
		HistoryDbTool.add(context, new HistroyWatch(null, "r2", "p2", "two's", "4", 300L, "u2"));
		HistoryDbTool.add(context, new HistroyWatch(null, "r1", "p1", "one", "3", 200L, "u1"));

		List<HistroyWatch> all = HistoryDbTool.queryAll(context);
		assertEquals(3, all.size());
		// Ordering by tm gives 300 (r2), then 200 (r1), then 100 (r1); the two visits to r1 stay
		// as separate rows.
		assertEquals("two's", all.get(0).getAlias());
		assertEquals(200L, all.get(1).getTm());

		// Deleting r1 removes both of its rows, leaving only r2.
		HistoryDbTool.delete(context, "r1");
		all = HistoryDbTool.queryAll(context);
		assertEquals(1, all.size());
		assertEquals("r2", all.get(0).getRid());
	}
}
