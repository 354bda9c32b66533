/*
 * Handles the outcome of buying a guard from the full-screen room's open-guard page.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.OpenGuardPage.OnPurchaseGuardListener;

/**
 * 全屏开通守护的结果，同竖屏房间的PurchaseGuardListener
 */
final class FullScreenGuardListener implements OnPurchaseGuardListener {
	final FullScreenRoomFragment fragment;

	FullScreenGuardListener(FullScreenRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onHandleErrorInfo(String code, String message) {
		// Server errors hide the guard page before the activity handles the code and message.
		// Plain error codes only show a toast and leave the page as it is.
		fragment.openGuardPage.setVisibility(View.GONE);
		fragment.roomActivity.handleErrorResult(code, message, fragment.roomActivity);
	}

	@Override
	public final void onPurchaseSuccess() {
		// After a purchase the room info is fetched again with type "priv", the getEncpass value,
		// the user id, the room id and the anchor uid.
		InroomPresenter.getInstance().getNetRoomInfo("priv", fragment.roomId,
				SaveUserInfoUtils.getEncpass(fragment.roomActivity), GlobleValue.getUserBean().getId(), fragment.anchorUid);
	}

	@Override
	public final void onShowErrorCode(int errCode) {
		fragment.roomActivity.showErrorToast(errCode);
	}
}
