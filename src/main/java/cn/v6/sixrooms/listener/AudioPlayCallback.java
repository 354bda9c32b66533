package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;

/**
 * 音频播放回调
 */
public interface AudioPlayCallback {

	void loading(WeiBoListMsgBean bean);

	void playing(WeiBoListMsgBean bean);

	void stoped(WeiBoListMsgBean bean);

	void onBufferingUpdate(int bufferProgress);

	void reportCurrentTime(int currentTime);

	void reportDuration(int duration);

	void changeMusic(WeiBoListMsgBean bean);

	void error(int errorType, WeiBoListMsgBean bean);

	void handleErrorInfo(String flag, String msg, WeiBoListMsgBean bean);

	void overTime(WeiBoListMsgBean bean);
}
