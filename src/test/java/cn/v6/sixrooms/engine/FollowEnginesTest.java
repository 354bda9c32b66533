package cn.v6.sixrooms.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.FollowUsersBean;

/** Follow, unfollow and the paged follow list, through the engines against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowEnginesTest {
	/**
	 * JUnit makes a new instance for each test, so each test's counting starts at zero.
	 */
	private final List<Object> answers = new ArrayList<Object>();

	/**
	 * Holds once at least count answers of any kind have arrived, errors included.
	 */
	private Callable<Boolean> answered(final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answers.size() >= count;
			}
		};
	}

	/**
	 * One callback serves every isFollow query. A Boolean is an answer; strings tagged "flag" or
	 * "error" come from the two failure callbacks.
	 */
	private final IsFollowEngine.CallBack isFollow = new IsFollowEngine.CallBack() {
		@Override
		public void result(boolean follows) {
			answers.add(follows);
		}

		@Override
		public void handleErrorInfo(String flag, String content) {
			answers.add("flag " + flag);
		}

		@Override
		public void error(int errCode) {
			answers.add("error " + errCode);
		}
	};

	@Test
	public void followThenUnfollowChangesTheAnswer() throws Exception {
		String encpass = StandIn.server().state().user("1004").encpass;
		new AddFollowEngine(new AddFollowEngine.CallBack() {
			@Override
			public void result(boolean result) {
				answers.add(result);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				answers.add("flag " + flag);
			}

			@Override
			public void error(int errorCode) {
				answers.add("error " + errorCode);
			}
		}).addFollow("1003", "1004", encpass);
		StandIn.await(answered(1));
		new IsFollowEngine(isFollow).isFollow("1003", "1004", encpass);
		StandIn.await(answered(2));
		// Index 0 is the add result and index 1 the check that followed it; both must be true.
		assertEquals(true, answers.get(0));
		assertEquals(true, answers.get(1));

		new CancelFollowEngine(new CancelFollowEngine.CallBack() {
			@Override
			public void result(boolean result) {
				answers.add(result);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				answers.add("flag " + flag);
			}

			@Override
			public void error(int errorCode) {
				answers.add("error " + errorCode);
			}
		}).cancelFollow("1003", "1004", encpass);
		StandIn.await(answered(3));
		new IsFollowEngine(isFollow).isFollow("1003", "1004", encpass);
		StandIn.await(answered(4));
		// After the cancel succeeds (index 2), the same query must answer false (index 3).
		assertEquals(true, answers.get(2));
		assertEquals(false, answers.get(3));

		// A wrong encpass must end in one of the failure callbacks, so only the type of the answer
		// is checked.
		new IsFollowEngine(isFollow).isFollow("1003", "1004", "wrong-pass");
		StandIn.await(answered(5));
		assertTrue(answers.get(4) instanceof String);
	}

	@Test
	public void followListComesInPages() throws Exception {
		String encpass = StandIn.server().state().user("1004").encpass;
		new FollowListEngine(new FollowListEngine.CallBack() {
			@Override
			public void result(FollowUsersBean bean) {
				answers.add(bean);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				answers.add("flag " + flag);
			}

			@Override
			public void error(int errorCode) {
				answers.add("error " + errorCode);
			}
		}).getFollowUsers(encpass, "1004", "1", "", "");
		StandIn.await(answered(1));
		FollowUsersBean page = (FollowUsersBean) answers.get(0);
		// Page "1" was requested, so the bean must report page 1.
		assertEquals("1", page.getP());
		assertFalse(page.getInfo().isEmpty());
		assertEquals("1001", page.getInfo().get(0).getUid());
	}
}
