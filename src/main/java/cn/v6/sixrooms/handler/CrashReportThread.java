/*
 * Background thread that turns a crash into a report. It writes the full stack trace, with causes,
 * to a string, logs it under CrashHandler.TAG and hands it to the handler's error engine for
 * sending. It then shows a short toast. It does nothing unless the handler's context has been set.
 */
package cn.v6.sixrooms.handler;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.v6.sixrooms.PhoneApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

final class CrashReportThread extends Thread {
	final CrashHandler crashHandler;
	final Throwable throwable;
	
	CrashReportThread(CrashHandler crashHandler, Throwable throwable) {
		super();
		this.crashHandler = crashHandler;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		// Toast.makeText needs a Looper on the calling thread. Looper.loop below then keeps this
		// thread alive so the toast can be shown.
		Looper.prepare();
		if (crashHandler.context != null) {
			StringBuffer sb = new StringBuffer();
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			// printStackTrace already prints each cause's trace after the top-level trace.
			throwable.printStackTrace(printWriter);

			printWriter.close();
			String result = writer.toString();
			sb.append(result);
			Log.e(CrashHandler.TAG, sb.toString());
			crashHandler.errorEngine.sendCrashErroInfo(sb.toString());
			try {
				// 0 is Toast.LENGTH_SHORT.
				Toast.makeText(PhoneApplication.mContext, "很抱歉,程序出现异常!", 0).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		Looper.loop();
	}
}
