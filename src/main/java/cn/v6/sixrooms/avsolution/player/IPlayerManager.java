package cn.v6.sixrooms.avsolution.player;

import cn.v6.sixrooms.avsolution.common.Event;

/**
 * 播放器的回调（主线程上）
 */
public interface IPlayerManager {

	/**
	 * 播放库内部异常
	 */
	void reportException(int errorCode);

	/**
	 * 播放状态事件，类型见Event
	 */
	void reportEvent(Event event);

	/**
	 * 播放错误，错误码在event.i32
	 */
	void reportError(Event event);
}
