/*
 * Listens for LiveRoomEngine's offline outcome on behalf of FragmentPublish, returning its
 * publishState to 1 whether the call finishes or fails.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.LiveRoomEngine.OfflineListener;

final class PublishOfflineListener implements OfflineListener {
	final FragmentPublish publish;

	PublishOfflineListener(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	/**
	 * Every outcome resets publishState to 1. Only code "203" is passed to notifyErrorResult.
	 */
	@Override
	public final void handleErrorInfo(String code, String msg) {
		publish.publishState.set(1);
		if ("203".equals(code)) {
			publish.notifyErrorResult(code, msg);
		}
	}

	@Override
	public final void finish() {
		// finish and error do nothing beyond this state reset.
		publish.publishState.set(1);
	}

	@Override
	public final void error(int errorCode) {
		publish.publishState.set(1);
	}
}
