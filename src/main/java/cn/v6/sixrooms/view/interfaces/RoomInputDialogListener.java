/*
 * Callbacks from the room input dialog: chat changes, speaking too fast, text too long, refresh,
 * chat target list, guard page.
 */
package cn.v6.sixrooms.view.interfaces;

import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.ArrayList;

/**
 * 房间输入框回调
 */
public interface RoomInputDialogListener {

	void chatChange();

	void showSpeakOverquick();

	void showChatLengthy();

	void refreshChat();

	ArrayList<UserInfoBean> initChatListData();

	void showOpenGuardPage();
}
