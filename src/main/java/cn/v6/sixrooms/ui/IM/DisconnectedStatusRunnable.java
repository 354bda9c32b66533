/*
 * Clears the friend fragment's connecting flag and sends empty message 5 to the fragment's
 * handler.
 */
package cn.v6.sixrooms.ui.IM;

final class DisconnectedStatusRunnable implements Runnable {
    final IMFriendFragment fragment;

    DisconnectedStatusRunnable(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		fragment.isSocketConnecting = false;
		fragment.handler.sendEmptyMessage(5);
	}
}
