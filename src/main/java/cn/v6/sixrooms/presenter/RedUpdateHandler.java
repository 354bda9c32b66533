package cn.v6.sixrooms.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 在主线程上执行定时器发来的红包刷新 */
final class RedUpdateHandler extends Handler {

	final RedPresenter presenter;

	RedUpdateHandler(RedPresenter presenter) {
		super(Looper.getMainLooper());
		this.presenter = presenter;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RedPresenter.refreshRedInfo(presenter);
	}
}
