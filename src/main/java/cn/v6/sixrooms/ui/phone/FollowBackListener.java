/*
 * Click handler for the title bar back button that simply calls finish on the follow activity it
 * was given.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * 标题栏返回：关闭列表页
 */
final class FollowBackListener implements View.OnClickListener {
	final FollowActivity activity;

	FollowBackListener(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
