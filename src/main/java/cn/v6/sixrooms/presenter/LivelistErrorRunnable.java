package cn.v6.sixrooms.presenter;

/** 请求失败或服务器错误时通知界面，1006为请求失败 */
final class LivelistErrorRunnable implements Runnable {

	final LivelistLocationPresenter presenter;

	LivelistErrorRunnable(LivelistLocationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		if (presenter.viewable != null) {
			presenter.viewable.failed(1006);
		}
	}
}
