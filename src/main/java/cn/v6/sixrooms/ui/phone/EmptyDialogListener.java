package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils;

/**
 * Both buttons do nothing; this serves a dialog that needs a listener but no action.
 */
final class EmptyDialogListener implements DialogUtils.DialogListener {
    final GameRoomActivity roomActivity;

    EmptyDialogListener(GameRoomActivity activity) {
        roomActivity = activity;
    }

    @Override
    public final void positive(int dialogID) {
    }

    @Override
    public final void negative(int dialogID) {
    }
}
