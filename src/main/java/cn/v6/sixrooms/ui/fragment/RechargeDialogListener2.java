/*
 * Dialog listener whose positive button opens RechargeActivity from the live-room fragment. The
 * negative button does nothing, and neither method reads the index argument.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

final class RechargeDialogListener2 implements DialogUtils.DialogListener {
    final LiveRoomOfCommonFragment outer;


    RechargeDialogListener2(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void positive(int index) {
        outer.startActivity(new Intent(outer.activity, RechargeActivity.class));
    }

    @Override
    public void negative(int index) {
    }
}
