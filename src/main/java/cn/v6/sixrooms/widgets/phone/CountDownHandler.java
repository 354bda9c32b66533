package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the drawing thread's reports to the UI thread: message 0 carries the remaining
 * {min, sec, mSec}, message 1 is the end of the countdown.
 */
final class CountDownHandler extends Handler {
	static final int MSG_IN_TIME = 0;
	static final int MSG_END_TIME = 1;

	final CountDownTimeSurfaceView view;

	CountDownHandler(CountDownTimeSurfaceView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.callBack == null) {
			return;
		}
		switch (msg.what) {
		case MSG_IN_TIME:
			long[] time = (long[]) msg.obj;
			view.callBack.inTime(time[0], time[1], time[2]);
			break;
		case MSG_END_TIME:
			view.callBack.endTime();
			break;
		default:
			break;
		}
	}
}
