/*
 * No-op AppUpdateEngine callback: both the update result and the error code are ignored.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;

final class EmptyAppUpdateCallback implements AppUpdateEngine.CallBack {
	@Override
	public void requestUpdate(AppUpdateBean updateBean) {

	}

	@Override
	public void error(int code) {
	}
}
