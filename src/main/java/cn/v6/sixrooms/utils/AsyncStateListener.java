package cn.v6.sixrooms.utils;

/**
 * Declares paired onBegin and onEnd callbacks, both without arguments, for implementers.
 */
interface AsyncStateListener {
	void onBegin();

	void onEnd();
}
