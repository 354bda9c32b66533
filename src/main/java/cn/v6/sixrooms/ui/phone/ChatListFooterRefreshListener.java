package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView.OnFooterRefreshListener;

/**
 * 刷新联盟列表上拉监听器
 */
final class ChatListFooterRefreshListener implements OnFooterRefreshListener {
	/**
	 * {@link ChatListPopupWindow}
	 */
	final ChatListPopupWindow popupWindow;

	ChatListFooterRefreshListener(ChatListPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onFooterRefresh(PullToRefreshView view) {
		// The footer spinner is closed only when no loader exists; with a loader this method does
		// nothing.
		if (popupWindow.chatListLoader == null) {
			popupWindow.pullToRefreshView.onFooterRefreshComplete();
		}
	}
}
