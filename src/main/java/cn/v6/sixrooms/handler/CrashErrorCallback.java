/*
 * Completion callback for the crash report upload: it drops the handler's pending reportJson once
 * sending finishes, whatever the outcome, and ignores error codes and descriptions.
 */
package cn.v6.sixrooms.handler;

import cn.v6.sixrooms.engine.CrashErrorInfoEngine;

final class CrashErrorCallback implements CrashErrorInfoEngine.CallBack {
	final CrashHandler crashHandler;
	
	CrashErrorCallback(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}


	@Override
	public final void handleErrorInfo(String resultCode, String resultDesc) {
	}

	@Override
	public final void result(boolean isSuccess) {
		crashHandler.reportJson = null;
	}

	@Override
	public final void error(int what) {
	}

}
