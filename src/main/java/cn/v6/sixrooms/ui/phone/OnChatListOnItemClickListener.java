/*
 * Narrows the chat click callback: implementers only supply getCurrentUserInfoBean. A public-chat
 * click is forwarded to it with a null view, and the key is dropped.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;

/**
 * 聊天列表中点击用户：点中的用户交给getCurrentUserInfoBean
 */
public interface OnChatListOnItemClickListener extends OnChatOnlickListener {

	/**
	 * 点击第position条时是否需要关闭观众列表
	 */
	boolean needCloseChatRoomViewerList(int position);

	/**
	 * The view is null when the call comes through onPublicChatClickable.
	 */
	void getCurrentUserInfoBean(UserInfoBean currentUserInfoBean, View view);

	@Override
	default void onPublicChatClickable(UserInfoBean userInfoBean, String key) {
		getCurrentUserInfoBean(userInfoBean, null);
	}
}
