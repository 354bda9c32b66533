/*
 * Handles the reply to FragmentPublish's stream-address request. On success it stores the address,
 * live id and key, then connects to the server on the current port. A reply that arrives after
 * publishing was stopped stops publishing instead. Error replies set publishState to 1.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.LiveRoomEngine.ILiveInitListener;

final class PublishLiveInitListener implements ILiveInitListener {
	final FragmentPublish publish;

	PublishLiveInitListener(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	@Override
	public final void start(String streamIp, String liveID, String keyTime, boolean flag) {
		// 只处理当前监听器的回调
		if(publish.liveInitListener == null || hashCode() != publish.liveInitListener.hashCode()){
			return;
		}
		// If stop was requested while the request was pending, the late reply stops publishing
		// instead of connecting.
		if(publish.stopped){
			publish.stopPublish();
		}else{
		publish.notifyGetLiveInfo(flag);
		publish.restartPreview();
		publish.publishUrl = streamIp;
		publish.liveId = liveID;
		publish.tokenKey = keyTime;

		// The port comes from ports at portIndex.
		publish.connectServer(publish.publishUrl, publish.ports[publish.portIndex], publish.tokenKey);
		}
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		publish.publishState.set(1);
		publish.notifyErrorResult(code, msg);
	}

	@Override
	public final void error(int errorCode) {
		publish.publishState.set(1);
		// Error 1026 with no publishUrl yet retries through startPublish, bumping sessionId until
		// it passes 5. Other errors reset and toast.
		if (1026 == errorCode && publish.publishUrl == null && publish.sessionId <= 5) {
			// 请求推流地址出现异常时重试
			publish.sessionId++;
			publish.startPublish();
		} else {
			publish.resetAndRelease();
			publish.activity.showErrorToast(errorCode);
		}
	}
}
