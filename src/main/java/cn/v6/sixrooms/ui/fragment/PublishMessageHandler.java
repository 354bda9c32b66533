/*
 * A Handler for FragmentPublish whose handleMessage ignores every message it receives.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class PublishMessageHandler extends Handler {
	final FragmentPublish publish;

	PublishMessageHandler(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
