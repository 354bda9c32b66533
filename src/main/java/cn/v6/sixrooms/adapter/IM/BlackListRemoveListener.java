/*
 * Handles a click on the remove action in a blacklist row. It stores the row position on the
 * adapter for later removal. With a logged-in user, it asks the IM socket to take the row's uid
 * off the blacklist. It then shows the loading indicator of the activity that hosts the adapter.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.IM.IMBlackListActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

final class BlackListRemoveListener implements View.OnClickListener {
	final IMBlackListAdapter adapter;
	final ImMessageRequestBean bean;
	final int position;

	BlackListRemoveListener(IMBlackListAdapter adapter, int position, ImMessageRequestBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		adapter.removePosition = position;
		/** 移出黑名单 */
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(adapter.context)).imBlackListRemove(bean.getUid());
		}
		((IMBlackListActivity) adapter.context).loadVisible(
				View.VISIBLE,
				adapter.context.getResources().getString(
						R.string.im_blacklistactivity_remove_loding_tip));
	}
}
