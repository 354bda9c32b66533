/*
 * Forwards a click on a public chat message to the fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;

final class PublicChatClickListener2 implements OnChatOnlickListener {
	final LiveRoomOfFullScreenFragment fragment;

	PublicChatClickListener2(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPublicChatClickable(UserInfoBean u, String content) {
		// The message content is not used; only the clicked user is passed on.
		fragment.setChatClickable(u);
	}
}
