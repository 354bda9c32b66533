/*
 * Handles the star-claim reply for the gift-claim activity. start shows a progress message; the
 * result, error-info and error paths hide it and do nothing if the activity is destroyed. On
 * success the message is stored, shown in confirmDialog, and the gift list is requested again
 * through the shared engine.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.GainMobileStarsEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 领取主播星的回调：成功后提示并刷新礼物列表
 */
final class MobileStarsCallBack implements GainMobileStarsEngine.CallBack {
	final GainRepertoryGiftActivity activity;

	MobileStarsCallBack(GainRepertoryGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void start() {
		activity.showProgress(View.VISIBLE, "正在领取…");
	}

	@Override
	public final void result(String flag, String msg) {
		if (activity.isDestroyed) {
			return;
		}
		activity.showProgress(View.GONE, null);
		// giftMessage and confirmDialog are shared activity fields that GainGiftCallBack also
		// writes, so the latest reply overwrites them.
		activity.giftMessage = msg;
		activity.confirmDialog = activity.dialogUtils.createDiaglog(msg);
		activity.confirmDialog.show();
		// The star gift is now taken, so the list is asked for again to show it as received.
		activity.repertoryGiftEngine.getGiftList(GlobleValue.getUserBean().getId(),
				SaveUserInfoUtils.getEncpass(activity));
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
	public final void error(int errorCode) {
		if (activity.isDestroyed) {
			return;
		}
		activity.showProgress(View.GONE, null);
		// The numeric code is turned into text by the activity's getErrorCodeString before being
		// shown.
		activity.errorDialog = activity.dialogUtils.createDiaglog(activity.getErrorCodeString(errorCode));
		activity.errorDialog.show();
	}
}
