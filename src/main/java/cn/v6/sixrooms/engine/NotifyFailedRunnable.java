/*
 * When run, calls the listener's failed method with code 1006 on whichever thread executes it.
 */
package cn.v6.sixrooms.engine;

/**
 * 在engine的Handler线程上通知列表数据获取失败
 */
final class NotifyFailedRunnable implements Runnable {
	final AllLiveEngine engine;
	final AllLiveEngine.OnLiveInfoCallBack listener;

	NotifyFailedRunnable(AllLiveEngine engine, AllLiveEngine.OnLiveInfoCallBack listener) {
		this.engine = engine;
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.failed(1006);
	}
}
