/*
 * Handles the pull-down gesture on the chat list popup. When both the room-list engine and the
 * room info are present, it requests an update: a short list gets a timestamped room-list update,
 * and a longer one reloads the whole list. Otherwise it closes the header spinner at once.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView.OnHeaderRefreshListener;

/**
 * 刷新联盟列表下拉监听器
 */
final class ChatListHeaderRefreshListener implements OnHeaderRefreshListener {
	/**
	 * {@link ChatListPopupWindow}
	 */
	final ChatListPopupWindow popupWindow;

	ChatListHeaderRefreshListener(ChatListPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onHeaderRefresh(PullToRefreshView view) {
		if (popupWindow.roomListEngine != null && popupWindow.wrapRoomInfo != null) {
			// For example, 51 entries take the timestamped path, while 52 or more reload the whole
			// list.
			if (popupWindow.chatList.size() <= 51) {
				String rid = popupWindow.wrapRoomInfo.getRoominfoBean().getId();
				String timeStamp = popupWindow.chatListLoader.getLastUpadateTime();
				// 加载房间列表
				popupWindow.roomListEngine.getRoomList(rid, timeStamp);
			} else {
				popupWindow.chatListLoader.sendLoadAllRoomList();
			}
		} else {
			popupWindow.pullToRefreshView.onHeaderRefreshComplete();
		}
	}
}
