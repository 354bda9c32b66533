package cn.v6.sixrooms.presenter;

/** 没有下一页时提示已到最后一页 */
final class LoadMoreEmptyRunnable implements Runnable {

	final LivelistLocationPresenter presenter;

	LoadMoreEmptyRunnable(LivelistLocationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		if (presenter.viewable != null) {
			presenter.viewable.setViewAtLast();
		}
	}
}
