package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.NotificationEngine;

/** 查询开播提醒订阅状态的回调 */
final class NotificationStatusCallBack implements NotificationEngine.StatusCallBack {

	final LaunchNotificationPresenter presenter;

	NotificationStatusCallBack(LaunchNotificationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void result(boolean subscribed) {
		presenter.subscribed = subscribed;
		LaunchNotificationPresenter.notifyViewables(presenter);
	}

	/**
	 * 查询失败时状态不变，界面按已知状态刷新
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
