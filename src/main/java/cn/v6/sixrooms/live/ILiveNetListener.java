package cn.v6.sixrooms.live;

/**
 * 推流连接的回调
 */
public interface ILiveNetListener {

	/**
	 * 网络错误：1 连接失败或断开，2 鉴权（connect）失败，3 创建流失败
	 */
	void netError(int err);

	/**
	 * 鉴权成功并已发起推流
	 */
	void onConnectSuccess();
}
