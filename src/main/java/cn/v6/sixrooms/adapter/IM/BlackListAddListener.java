/*
 * Handles a click on the blacklist action in a pending friend-request row. It records the row's
 * position on the adapter. When a user is logged in, it sends a blacklist-add request for the
 * row's uid over the IM socket. It then shows the hosting activity's loading indicator.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.IM.IMUndisposedRequestActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

final class BlackListAddListener implements View.OnClickListener {
	final IMUndisposedFriendRequestAdapter adapter;
	final ImMessageRequestBean bean;
	final int position;

	BlackListAddListener(IMUndisposedFriendRequestAdapter adapter,
			int position, ImMessageRequestBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		/** 加入黑名单 */
		adapter.removePosition  = position;
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(adapter.context)).imBlackListAdd(bean.getUid());
		}
		((IMUndisposedRequestActivity) adapter.context).loadVisible(
				View.VISIBLE,
				adapter.context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
	}
}
