/*
 * Receives the chat-list refresh engine's results for the chat list popup. A non-null user info is
 * first written into the room info held by InroomPresenter. When a data handler exists, that user
 * info is then revised into list data and handed to the popup's adapter refresh. An error closes
 * the header spinner and passes the code on to the handler.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.presenter.InroomPresenter;

/**
 * 聊天列表刷新回调
 */
final class ChatListRefreshCallBack implements RefreshChatListEngine.CallBack {
	/**
	 * {@link ChatListPopupWindow}
	 */
	final ChatListPopupWindow popupWindow;

	ChatListRefreshCallBack(ChatListPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public final void resultInfo(WrapUserInfo userInfo) {
		// 更新用户在房间类的信息
		if (userInfo != null) {
			// Read, update and store back, so that the presenter holds room info carrying the new
			// user info.
			WrapRoomInfo roomInfo = InroomPresenter.getInstance()
					.getLocalRoomInfo();
			roomInfo.setWrapUserInfo(userInfo);
			InroomPresenter.getInstance().setLocalRoomInfo(roomInfo);

			if (popupWindow.chatListDataHandler != null) {
				popupWindow.setChatListDataAndRefreshAdapter(
						popupWindow.chatListDataHandler.reviseData(userInfo), true, true, false,
						false);
			}
		}
	}

	@Override
	public final void error(int error) {
		popupWindow.pullToRefreshView.onHeaderRefreshComplete();
		if (popupWindow.chatListDataHandler != null) {
			popupWindow.chatListDataHandler.error(error);
		}
	}
}
