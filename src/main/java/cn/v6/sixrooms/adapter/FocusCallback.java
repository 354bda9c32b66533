/*
 * Handles the server's answer after FollowUserAdapter asks to change a special follow. Every
 * outcome first closes the adapter's progress dialog. On success it flips isSpecial for the user
 * whose uid equals adapter.followId, which the click listener stored before sending the request,
 * then redraws and tells the data notify listener. Failures only show a toast.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.engine.FocusFollowEngine;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

/**
 * 重点关注请求的结果：成功时切换followId对应用户的重点关注状态并刷新列表
 */
final class FocusCallback implements FocusFollowEngine.CallBack {
	final FollowUserAdapter adapter;

	FocusCallback(FollowUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void result() {
		FollowUserAdapter.dismissProgressDialog(adapter);
		// Only the first user whose uid matches is toggled. Users with a null uid are skipped.
		for (FollowUserBean user : adapter.users) {
			if (user.getUid() != null && user.getUid().equals(adapter.followId)) {
				// "1" is a special follow; the request just switched it.
				user.setIsSpecial("1".equals(user.getIsSpecial()) ? "0" : "1");
				break;
			}
		}
		// The redraw and the notify run even when no user matched.
		adapter.notifyDataSetChanged();
		if (adapter.dateNotifyListener != null) {
			adapter.dateNotifyListener.dateNOtify();
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		FollowUserAdapter.dismissProgressDialog(adapter);
		ToastUtils.showToast(content);
	}

	@Override
	public void error(int errorCode) {
		FollowUserAdapter.dismissProgressDialog(adapter);
		ToastUtils.showToast(R.string.tip_network_error_title);
	}
}
