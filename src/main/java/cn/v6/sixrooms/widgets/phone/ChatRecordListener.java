package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.adapter.ChatRecordAdapter;
import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * Passes a click on a name in the public chat to the page's chat click listener.
 */
final class ChatRecordListener implements ChatRecordAdapter.CallBack {
	final ChatPage page;

	ChatRecordListener(ChatPage page) {
		this.page = page;
	}

	@Override
	public void onSetClickableSpan(UserInfoBean userInfo, String title) {
		// No listener set yet means the click is dropped.
		if (page.chatOnClickListener != null) {
			page.chatOnClickListener.onPublicChatClickable(userInfo, title);
		}
	}
}
