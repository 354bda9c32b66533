package cn.v6.sixrooms.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.sixrooms.StandIn;

/** Passport login: the three-step success, and the wrong-password and unknown-user answers. */
@RunWith(RobolectricTestRunner.class)
public class PassportLoginEngineTest {
	private final List<Object[]> answers = new ArrayList<Object[]>();

	private Object[] login(String username, String password) throws Exception {
		StandIn.server();
		// answers grows across calls, so remembering its size lets each call return its own
		// answer.
		final int before = answers.size();
		new PassportLoginEngine(new PassportLoginEngine.CallBack() {
			@Override
			public void loginSuccess(int flag, String msg) {
				answers.add(new Object[] { flag, msg });
			}

			@Override
			public void otherPlaceLogin(String content, String ticket) {
				answers.add(new Object[] { "otherPlace", ticket });
			}

			@Override
			public void error(int errCode) {
				answers.add(new Object[] { "error", errCode });
			}
		}).login(username, password);
		StandIn.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answers.size() > before;
			}
		});
		// At the third call, for example, before is 2 and answers.get(2) is that call's answer.
		return answers.get(before);
	}

	@Test
	public void loginSucceedsWithTheRightPasswordOnly() throws Exception {
		Object[] ok = login("dave", "dave123");
		assertEquals(1000, ok[0]);
		assertNotNull(ok[1]);

		// The wrong password for dave must give flag 1002 and an unknown user flag 1001. Both must
		// come through loginSuccess, because the other callbacks put a string at index 0 and fail
		// the comparison.
		assertEquals(1002, login("dave", "wrong")[0]);
		assertEquals(1001, login("nobody", "x")[0]);
	}
}
