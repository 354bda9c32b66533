/*
 * Declares two no-argument callbacks, onStart and onStop, for implementers to receive.
 */
package cn.v6.sixrooms.utils;

interface ActionStateListener {
	void onStart();

	void onStop();
}
