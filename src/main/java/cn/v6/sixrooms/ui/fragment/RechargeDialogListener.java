/*
 * Dialog listener whose positive button opens RechargeActivity from the room activity; the
 * negative button does nothing, and neither uses resultId.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/** 跳转充值 */
final class RechargeDialogListener implements DialogListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * RechargeDialogListener
     * @param commonRoomFragment CommonRoomFragment
     */
    RechargeDialogListener(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void positive(int resultId) {
        // 跳转到内部充值界面
        fragment.startActivity(new Intent(fragment.roomActivity, RechargeActivity.class));
    }

    @Override
    public final void negative(int resultId) {
    }
}
