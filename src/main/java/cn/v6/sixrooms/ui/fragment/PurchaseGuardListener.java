/*
 * Forwards guard-purchase outcomes from the open-guard page to the room. Success updates the
 * room's guard info, and a numeric error code shows a toast. An error result first hides the guard
 * page, then lets the activity handle the code and message.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.OpenGuardPage.OnPurchaseGuardListener;

final class PurchaseGuardListener implements OnPurchaseGuardListener {
    final CommonRoomFragment fragment;

    PurchaseGuardListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHandleErrorInfo(String code, String message) {
        if (this.fragment.openGuardPage != null) {
            this.fragment.openGuardPage.setVisibility(View.GONE);
        }
        this.fragment.roomActivity.handleErrorResult(code, message, this.fragment.roomActivity);
    }

    @Override
    public final void onPurchaseSuccess() {
        this.fragment.updateRoomGuardInfo();
    }

    @Override
    public final void onShowErrorCode(int errCode) {
        this.fragment.roomActivity.showErrorToast(errCode);
    }
}
