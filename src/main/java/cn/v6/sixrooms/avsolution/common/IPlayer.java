/*
 * Player view contract: play a URL, set parameters, release.
 */
package cn.v6.sixrooms.avsolution.common;

/**
 * 播放器界面的接口
 */
public interface IPlayer {

	/**
	 * 播放地址
	 */
	void play(String url);

	void setPlayerParameter(String key, String value);

	/**
	 * 停止播放并释放播放器
	 */
	void release();
}
