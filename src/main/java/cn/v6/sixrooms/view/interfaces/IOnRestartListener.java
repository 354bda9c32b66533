/*
 * Callback that passes the activity's restart on to a fragment.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * Activity重新启动时通知fragment
 */
public interface IOnRestartListener {

	void onRestart();
}
