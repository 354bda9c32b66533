/*
 * Handles the claimable-gift list reply for the gift-claim activity. Every path hides the progress
 * view. A result marks the page loaded and hands the list to the adapter, while errors go to the
 * activity's shared handlers. Each callback returns early once the activity is destroyed.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.bean.RepertoryGiftListBean;
import cn.v6.sixrooms.engine.RepertoryGiftListEngine;

import java.util.List;

/**
 * 可领取礼物列表的回调
 */
final class GiftListCallBack implements RepertoryGiftListEngine.CallBack {
	final GainRepertoryGiftActivity activity;

	GiftListCallBack(GainRepertoryGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(List<RepertoryGiftListBean> list) {
		if (activity.isDestroyed) {
			return;
		}
		activity.showProgress(View.GONE, null);
		GainRepertoryGiftActivity.setLoaded(activity);
		// The list is handed over before the empty check, so a null or empty reply still reaches
		// the adapter and the toast only informs the user.
		activity.repertoryGiftAdapter.setDataChanged(list);
		if (list == null || list.size() == 0) {
			activity.showToast("暂时没有可以领取的礼物");
		}
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		if (activity.isDestroyed) {
			return;
		}
		activity.showProgress(View.GONE, null);
		GainRepertoryGiftActivity.handleError(activity, flag, content);
	}

	@Override
	public final void error(int errCode) {
		if (activity.isDestroyed) {
			return;
		}
		activity.showProgress(View.GONE, null);
		activity.showErrorToast(errCode);
	}
}
