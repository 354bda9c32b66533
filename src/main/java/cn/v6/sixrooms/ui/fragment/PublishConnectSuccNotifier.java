/*
 * Tells each registered publish callback that connecting succeeded, iterating under the callbacks
 * monitor so code that also locks it cannot change the collection mid-loop.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.live.CallBackPublish;

final class PublishConnectSuccNotifier implements Runnable {
	final FragmentPublish publish;

	PublishConnectSuccNotifier(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	@Override
	public final void run() {
		synchronized (publish.callbacks) {
			for (CallBackPublish callbackPublish : publish.callbacks) {
				callbackPublish.onConnectSucc();
			}
		}
	}
}
