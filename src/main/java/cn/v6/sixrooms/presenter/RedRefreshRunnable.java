/*
 * When run, sends empty message 0 to the presenter's handler, which does the refresh.
 */
package cn.v6.sixrooms.presenter;

/** Red refresh runnable. */
final class RedRefreshRunnable implements Runnable {
	
	final RedPresenter presenter;
	
	RedRefreshRunnable(RedPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		//调用刷新数据方法
		presenter.handler.sendEmptyMessage(0);
	}
	
}
