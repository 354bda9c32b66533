package cn.v6.sixrooms.listener;

/**
 * 视频播放回调
 */
public interface VideoPlayerCallback {

	void playing();

	void overTime();

	void reportDuration(int duration);

	void reportCurrentTime(int currentTime);

	void handleErrorInfo(String errorCode, String errorMessage);

	void error(int errorCode);

	void retryError();

	void reGetPlayUrl();
}
