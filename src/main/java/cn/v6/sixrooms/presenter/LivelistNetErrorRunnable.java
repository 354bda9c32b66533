package cn.v6.sixrooms.presenter;

/** 无网络时通知界面，1017为无网络 */
final class LivelistNetErrorRunnable implements Runnable {

	final LivelistLocationPresenter presenter;

	LivelistNetErrorRunnable(LivelistLocationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		if (presenter.viewable != null) {
			presenter.viewable.failed(1017);
		}
	}
}
