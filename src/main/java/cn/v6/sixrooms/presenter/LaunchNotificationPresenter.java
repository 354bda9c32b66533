/*
 * Keeps the launch-notification subscribed flag in one shared instance and sends it to every
 * registered LaunchNotificationViewable. Status queries and open/cancel requests go to a
 * NotificationEngine built in the private constructor. That engine is given
 * NotificationStatusCallBack and NotificationOpenCallBack, each holding this presenter.
 * notifyViewables pushes the current flag to all registered views. onDestroy clears the views and
 * drops the instance, so the next getInstance builds a new presenter and engine.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.engine.NotificationEngine;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.view.interfaces.LaunchNotificationViewable;

import java.util.ArrayList;
import java.util.List;

public class LaunchNotificationPresenter {
	boolean subscribed;
	private NotificationEngine engine;
	private static LaunchNotificationPresenter instance;
	List<LaunchNotificationViewable> viewables = new ArrayList<LaunchNotificationViewable>();

	/**
	 * 通知所有已注册的界面刷新提醒状态
	 */
	static void notifyViewables(LaunchNotificationPresenter presenter) {
		for (LaunchNotificationViewable viewable : presenter.viewables) {
			viewable.refreshNotificationUI(presenter.subscribed);
		}
	}
	
	private LaunchNotificationPresenter() {
		engine = new NotificationEngine();
		engine.setNotificationStatusCallBack(new NotificationStatusCallBack(
				this));
		engine.setNotificationOpenOrCancel(new NotificationOpenCallBack(this));
	}
	public static LaunchNotificationPresenter getInstance() {
		if (instance == null) {
			// Double-checked creation: the second null check stops two threads that both passed
			// the first check from each building an instance.
			synchronized (FollowPresenter.class) {
				if (instance == null) {
					instance = new LaunchNotificationPresenter();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取提醒状态
	 * 
	 * @param lpt
	 *            关注服务器生成的号召号码
	 * 
	 * @return 是否正处于关注状态!!
	 */
	public boolean getNotificationStatus(String lpt) {
		engine.getNotificationStatus(
				SaveUserInfoUtils.getEncpass(PhoneApplication.mContext),
				LoginUtils.getLoginUID(), lpt);
		// This returns the field as it stands when the engine call returns; a value the status
		// callback stores later is seen only on a later read.
		return subscribed;
	}
	
	public boolean currentIsSubscription () {
		return subscribed;
	}
	/**
	 * 改变发起提醒的状态
	 * 
	 * @param isOpen
	 * @param lpt
	 *            关注服务器生成的号召号码
	 */
	public void changeNotificationStatus(boolean isOpen, String lpt) {
		// 1 asks the engine to open the notification and 0 asks it to cancel.
		int status = isOpen ? 1 : 0;
		engine.openOrCancelNotification(
				SaveUserInfoUtils.getEncpass(PhoneApplication.mContext),
				LoginUtils.getLoginUID(), lpt, status);
	}
	public void register(LaunchNotificationViewable viewable) {
		// A view registered twice is kept once, so each notify refreshes it only once.
		if (!viewables.contains(viewable)) {
			viewables.add(viewable);
		}
	}
	public void unregister(LaunchNotificationViewable viewable) {
		viewables.remove(viewable);
	}
	public void resetData() {
		// Clears the flag without notifying the registered views.
		subscribed = false;
	}
	public void onDestroy() {
		viewables.clear();
		instance = null;
	}
	
}
