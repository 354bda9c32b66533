package cn.v6.sixrooms.listener;

/**
 * 聊天列表滚动状态
 */
public interface OnScrollToBottomListener {

	void scrollBarState(int scrollState);
}
