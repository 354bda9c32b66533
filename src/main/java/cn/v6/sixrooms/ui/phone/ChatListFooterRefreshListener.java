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
		// Without a loader the footer spinner is closed at once; with one the whole list is asked
		// for, and its answer closes the spinner through setChatListDataAndRefreshAdapter.
		if (popupWindow.chatListLoader == null) {
			popupWindow.pullToRefreshView.onFooterRefreshComplete();
		} else {
			popupWindow.chatListLoader.sendLoadAllRoomList();
		}
	}
}
