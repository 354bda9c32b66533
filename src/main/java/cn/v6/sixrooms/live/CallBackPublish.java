/*
 * Notifications sent by a publisher: errors with code and text, the result of fetching live server
 * info, and push connection progress.
 */
package cn.v6.sixrooms.live;

public interface CallBackPublish {
	/**
	 * 错误处理回调接口
	 */
	void handleErrorResult(String resultCode, String resultDesc);

	/**
	 * 获取直播服务器衍射表
	 *
	 */
	void onGetLiveInfo(boolean isSucess);

	/**
	 * push服务连接中
	 *
	 */
	void onConnecting();

	/**
	 * push服务链接失败
	 *
	 */
	void onConnectError();

	/**
	 * push服务链接成功
	 *
	 */
	void onConnectSucc();

}
