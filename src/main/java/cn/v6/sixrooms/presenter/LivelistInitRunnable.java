package cn.v6.sixrooms.presenter;

/** 初始化时让界面进入刷新状态 */
final class LivelistInitRunnable implements Runnable {

	final LivelistLocationPresenter presenter;

	LivelistInitRunnable(LivelistLocationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		if (presenter.viewable != null) {
			presenter.viewable.setViewOnRefresh();
		}
	}
}
