package cn.v6.sixrooms.listener;

/**
 * 聊天列表滚动状态
 */
public interface OnScrollToBottomListener {

	void scrollBarState(int scrollState);

	/** 开始加载聊天记录 */
	void onPrepare();

	/** 加载结束 */
	void onFinish();
}
