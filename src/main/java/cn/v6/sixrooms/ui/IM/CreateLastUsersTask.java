/*
 * Runnable that gets an IMMsgSocket for the given user id and encrypted password and asks it for
 * the last users. The user must be non-null when it runs.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;

final class CreateLastUsersTask implements Runnable {

	final MessageFragment fragment;
	final UserBean user;
	final String encpass;

	CreateLastUsersTask(MessageFragment frag, UserBean theUser, String theEncpass) {
		fragment = frag;
		user = theUser;
		encpass = theEncpass;
	}

	@Override
	public void run() {
		IMMsgSocket.createInstance(user.getId(), encpass).imGetLastUsers();
	}

}
