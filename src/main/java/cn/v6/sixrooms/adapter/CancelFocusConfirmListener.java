/*
 * Confirms dropping a special follow. On the positive button it marks the row, shows a progress
 * dialog and asks the adapter's engine to cancel, passing the saved encpass and the login uid.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 确认取消重点关注：确定后发出取消请求，结果回到FocusCallback
 */
final class CancelFocusConfirmListener implements DialogUtils.DialogListener {
	final FollowUserAdapter adapter;
	final String uid;

	CancelFocusConfirmListener(FollowUserAdapter adapter, String uid) {
		this.adapter = adapter;
		this.uid = uid;
	}

	@Override
	public void positive(int id) {
		// followId tells FocusCallback which row to switch back once the server agrees.
		adapter.followId = uid;
		FollowUserAdapter.showProgressDialog(adapter);
		adapter.engine.cancelFocus(SaveUserInfoUtils.getEncpass(adapter.context),
				LoginUtils.getLoginUID(), uid);
	}

	@Override
	public void negative(int id) {
		// 取消：对话框自行关闭，关注状态不变
	}
}
