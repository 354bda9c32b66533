/*
 * Handler bound to its creating thread's Looper; holds a SmilyEncUtils reference and adds no
 * message handling.
 */
package cn.v6.sixrooms.utils;

import android.os.Handler;
import android.os.Message;

final class SmilyHandler extends Handler {
	SmilyHandler(SmilyEncUtils utils) {
		super();
		this.utils = utils;
	}

	final SmilyEncUtils utils;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
