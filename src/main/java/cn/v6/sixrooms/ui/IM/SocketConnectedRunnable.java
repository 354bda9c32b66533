/*
 * Switches the fragment's socket status bar to its connected look: the success text in the
 * agree-button colour, the status icon shown and the loading bar removed.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.zpxcbvn.R;

/**
 * 状态条显示"连接成功"，随后由HideSocketStatusRunnable收起
 */
final class SocketConnectedRunnable implements Runnable {
	final IMFriendFragment fragment;

	SocketConnectedRunnable(IMFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Returns when the fragment has no activity, so the views and resources are only touched
		// while it is attached.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.socketStatusText.setText("连接成功");
		fragment.socketStatusText.setTextColor(fragment.homeActivity.getResources().getColor(
				R.color.im_btn_agree_friendrequest_textcolor));
		fragment.socketStatusIcon.setVisibility(View.VISIBLE);
		fragment.socketLoadingBar.setVisibility(View.GONE);
	}
}
