/*
 * Implements the CrashErrorInfoEngine callback for AlertService; all three callback bodies are
 * empty, so error info, results and error codes are received and dropped.
 */
package cn.v6.sixrooms.service;

import cn.v6.sixrooms.engine.CrashErrorInfoEngine;

/**
 * CrashErrorInfoEngine的上报错误信息回调类。
 *
 */
final class AlertServiceCrashCallback implements CrashErrorInfoEngine.CallBack {

	final AlertService alertService;

	AlertServiceCrashCallback(AlertService alertService) {
		this.alertService = alertService;
	}

	@Override
	public final void handleErrorInfo(String userInfo, String otherInfo) {
	}

	@Override
	public final void result(boolean success) {}

	@Override
	public final void error(int code) {}
}
