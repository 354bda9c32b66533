/*
 * Updates the launch-notice control with the subscription state.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 开播提醒状态界面
 */
public interface LaunchNotificationViewable {

	void refreshNotificationUI(boolean isSubscription);
}
