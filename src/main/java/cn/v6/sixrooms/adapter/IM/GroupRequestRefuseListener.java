/*
 * Handles a tap on the refuse button of one pending group invitation. It records the row's
 * position in the adapter's removePosition, sends the refusal for the bean's group id and uid
 * through the IM socket when a user is logged in, and shows the loading tip on the hosting
 * activity.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.IM.IMUndisposedRequestActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

/**
 * 
 * <p>Title:拒绝群邀请<／p>
 */
final class GroupRequestRefuseListener implements View.OnClickListener {
	final IMUndisposedGroupRequestAdapter adapter;
	final ImMessageRequestBean bean;
	final int position;

	GroupRequestRefuseListener(IMUndisposedGroupRequestAdapter adapter, int position, ImMessageRequestBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	/**
	 * The adapter's context must be an IMUndisposedRequestActivity, because it is cast to one to
	 * show the loading tip; any other context throws ClassCastException.
	 */
	@Override
	public final void onClick(View v) {
		adapter.removePosition = position;
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(adapter.context)).imGroupRequestRefuse(bean.getGid(), bean.getUid());
		}
		((IMUndisposedRequestActivity) adapter.context).loadVisible(View.VISIBLE,
				adapter.context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
	}
}
