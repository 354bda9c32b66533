package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.NotificationEngine;

/** 订阅或取消开播提醒的回调 */
final class NotificationOpenCallBack implements NotificationEngine.OpenOrCancelCallBack {

	final LaunchNotificationPresenter presenter;

	NotificationOpenCallBack(LaunchNotificationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void result(boolean subscribed) {
		presenter.subscribed = subscribed;
		LaunchNotificationPresenter.notifyViewables(presenter);
	}

	/**
	 * 操作失败时状态不变，界面按原状态刷新
	 */
	@Override
	public final void handleErrorInfo(String flag, String content) {
		LaunchNotificationPresenter.notifyViewables(presenter);
	}

	@Override
	public final void error(int errCode) {
		LaunchNotificationPresenter.notifyViewables(presenter);
	}
}
