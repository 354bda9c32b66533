/*
 * Declares paired onShow and onHide callbacks, both without arguments, for implementers.
 */
package cn.v6.sixrooms.utils;

interface ViewStateListener {
	void onShow();

	void onHide();
}
