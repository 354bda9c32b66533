/*
 * Handles the reply to claiming a stocked gift by writing the gift-claim activity's shared fields:
 * message text, dialogs and the list engine. Every callback returns first if the activity is
 * destroyed, so late replies touch no dead views.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.GainRepertoryGiftEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 领取库存礼物的回调：成功后提示并刷新礼物列表
 */
final class GainGiftCallBack implements GainRepertoryGiftEngine.CallBack {
	final GainRepertoryGiftActivity activity;

	GainGiftCallBack(GainRepertoryGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(String giftId, String msg) {
		if (activity.isDestroyed) {
			return;
		}
		activity.giftMessage = msg;
		activity.confirmDialog = activity.dialogUtils.createDiaglog(msg);
		activity.confirmDialog.show();
		// This uses the global user bean's id, so the bean must be non-null when the reply
		// arrives.
		activity.repertoryGiftEngine.getGiftList(GlobleValue.getUserBean().getId(),
				SaveUserInfoUtils.getEncpass(activity));
		// The progress view stays up while the refreshed list loads, and GiftListCallBack hides it
		// on each of its reply paths.
		activity.showProgress(View.VISIBLE, null);
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		if (activity.isDestroyed) {
			return;
		}
		GainRepertoryGiftActivity.handleError(activity, flag, content);
	}

	@Override
	public final void error(int errorCode) {
		if (activity.isDestroyed) {
			return;
		}
		activity.errorDialog = activity.dialogUtils.createDiaglog(activity.getErrorCodeString(errorCode));
		activity.errorDialog.show();
	}
}
