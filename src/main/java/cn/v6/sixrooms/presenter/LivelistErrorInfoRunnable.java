package cn.v6.sixrooms.presenter;

/** 把服务器返回的错误信息交给界面 */
final class LivelistErrorInfoRunnable implements Runnable {

	final LivelistLocationPresenter presenter;
	final String exception;
	final String msg;

	LivelistErrorInfoRunnable(LivelistLocationPresenter presenter, String exception, String msg) {
		this.presenter = presenter;
		this.exception = exception;
		this.msg = msg;
	}

	@Override
	public final void run() {
		if (presenter.viewable != null) {
			presenter.viewable.handlerResultInfo(exception, msg);
		}
	}
}
