/*
 * Receives the contract-status lookup made before withdrawing. A true status with a non-empty URL
 * opens WithdrawalsActivity, passing that URL under the extra "eventurl" and using the slide-in
 * animation. Any other result shows a dialog saying a contract is needed. Server and network
 * errors go to the activity's shared error handlers.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.engine.GetUserContractEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.WithdrawalsActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

/**
 * 签约状态的回调：签约主播进入提现页，其他用户只看到提示
 */
final class MyPersonalContractCallback implements GetUserContractEngine.CallBack {
	final MyPersonalFragment fragment;
	final BaseFragmentActivity activity;

	MyPersonalContractCallback(MyPersonalFragment fragment, BaseFragmentActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public final void result(boolean status, String url) {
		// Both conditions must hold; a true status with an empty URL still ends in the contract
		// dialog.
		if (status && !TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, WithdrawalsActivity.class);
			intent.putExtra("eventurl", url);
			// The intent is started from the fragment, but the transition is set on the activity
			// right after.
			fragment.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_in, 0);
		} else {
			new DialogUtils(activity).createDiaglog(activity.getString(R.string.withdrawals_need_contract)).show();
		}
	}

	@Override
	public final void handleErrorInfo(String code, String message) {
		activity.handleErrorResult(code, message, activity);
	}

	@Override
	public final void error(int code) {
		activity.showErrorToast(code);
	}

	@Override
	public final void resultOFLive(String result, String alert, String canmobileapp) {
	}
}
