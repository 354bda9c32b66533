/*
 * Marks the friend fragment as connecting and shows "连接中" (connecting) with the loading bar in
 * place of the status icon. It then sends empty message 4 to the fragment's handler.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.zpxcbvn.R;

final class ConnectingStatusRunnable implements Runnable {
    final IMFriendFragment fragment;

    ConnectingStatusRunnable(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		// DisconnectedStatusRunnable resets this flag to false.
		fragment.isSocketConnecting = true;
		fragment.socketStatusText.setText("连接中");
		fragment.socketStatusText.setTextColor(fragment.homeActivity.getResources().getColor(R.color.im_friend_fragment_socket_connecting));
		fragment.socketStatusIcon.setVisibility(View.GONE);
		fragment.socketLoadingBar.setVisibility(View.VISIBLE);
		fragment.handler.sendEmptyMessage(4);
	}
}
