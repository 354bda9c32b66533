/*
 * Handles a tap on a row's special-follow button in FollowUserAdapter. It always records the row
 * position. For a user who is already special it asks for confirmation to cancel. Otherwise it
 * stores followId and sends addFocus with the saved encpass, the login uid and the target uid, and
 * the result reaches FocusCallback.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 重点关注按钮：已是重点关注时先确认取消，否则直接设为重点关注
 */
final class FocusClickListener implements View.OnClickListener {
	final FollowUserAdapter adapter;
	final int position;
	final FollowUserBean bean;

	FocusClickListener(FollowUserAdapter adapter, int position, FollowUserBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		adapter.checkedPosition = position;
		if ("1".equals(bean.getIsSpecial())) {
			FollowUserAdapter.showCancelFocusDialog(adapter, bean.getUsername(), bean.getUid());
		} else {
			// Must be set before the request is sent, because FocusCallback uses it to find which
			// user to toggle.
			adapter.followId = bean.getUid();
			FollowUserAdapter.showProgressDialog(adapter);
			adapter.engine.addFocus(SaveUserInfoUtils.getEncpass(adapter.context),
					LoginUtils.getLoginUID(), bean.getUid());
		}
	}
}
