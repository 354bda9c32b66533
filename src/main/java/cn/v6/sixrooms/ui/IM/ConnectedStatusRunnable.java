/*
 * Switches the friend fragment's socket status bar to "连接成功" (connected) and replaces the loading
 * bar with the status icon. It then calls getDatas to load friend data.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.zpxcbvn.R;

final class ConnectedStatusRunnable implements Runnable {
    final IMFriendFragment fragment;

    ConnectedStatusRunnable(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		fragment.socketStatusText.setText("连接成功");
		fragment.socketStatusText.setTextColor(fragment.homeActivity.getResources().getColor(R.color.im_btn_agree_friendrequest_textcolor));
		fragment.socketStatusIcon.setVisibility(View.VISIBLE);
		fragment.socketLoadingBar.setVisibility(View.GONE);
		fragment.getDatas();
	}
}
