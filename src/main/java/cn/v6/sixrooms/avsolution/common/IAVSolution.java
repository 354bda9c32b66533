package cn.v6.sixrooms.avsolution.common;

/**
 * 音视频库初始化的回调
 */
public interface IAVSolution {

	/**
	 * 初始化出错
	 */
	void reportException(int errorCode);
}
