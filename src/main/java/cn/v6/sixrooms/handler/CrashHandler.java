/*
 * Process-wide uncaught exception handler, used as a singleton. init must run first: it stores the
 * context and installs this handler, keeping the previous default. For any non-null throwable it
 * starts a CrashReportThread, waits two seconds and then exits the app through Manage. Only a null
 * throwable is passed on to the previous handler.
 */
package cn.v6.sixrooms.handler;

import android.content.Context;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.engine.CrashErrorInfoEngine;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	JSONObject reportJson = null;
	CrashErrorInfoEngine errorEngine = new CrashErrorInfoEngine(
			new CrashErrorCallback(this));

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Without this call, context stays null and CrashReportThread logs and sends nothing.
	 */
	public void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean onResult = false;
		if (ex != null) {
			onResult = true;
			new CrashReportThread(this, ex).start();
		}
		if (!onResult && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the report thread two seconds to log, send and show its toast before the
				// process exits.
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Manage.getInstance().exit();
		}
	}
}
