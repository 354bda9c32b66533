/*
 * Logs a user in by the app's own steps. It reads the user's encpass from the StandIn server
 * state, saves it, has UserInfoEngine fetch the user info, and waits until GlobleValue holds the
 * fetched UserBean; out undoes both parts.
 */
package cn.v6.sixrooms.ui.phone;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/** Logs a stand-in user in as the login flow leaves it: the encpass saved, the user info fetched and kept. */
public final class RoomLogin {
	private RoomLogin() {
	}

	/**
	 * The uid must exist in the server state, because its encpass is read before anything is
	 * changed.
	 */
	public static void as(String uid) throws Exception {
		String encpass = StandIn.server().state().user(uid).encpass;
		// Clearing the bean first means the wait below can pass only on a bean stored by this
		// fetch, not on one left by an earlier login.
		GlobleValue.setUserBean(null);
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), encpass);
		// Both error callbacks are empty, so a failed fetch leaves the bean null and the wait
		// below does not pass.
		new UserInfoEngine(new UserInfoEngine.CallBack() {
			@Override
			public void handleInfo(UserBean userBean) {
				GlobleValue.setUserBean(userBean);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
			}

			@Override
			public void error(int errCode) {
			}
		}).getUserInfo(encpass, "");
		StandIn.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GlobleValue.getUserBean() != null;
			}
		});
	}

	/**
	 * Clears the bean and the saved encpass, so the next test starts logged out.
	 */
	public static void out() {
		GlobleValue.setUserBean(null);
		SaveUserInfoUtils.clearEncpass(RuntimeEnvironment.getApplication());
	}
}
