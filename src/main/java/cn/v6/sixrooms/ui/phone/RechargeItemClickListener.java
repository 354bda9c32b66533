package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.utils.GlobleValue;

/**
 * Only position 0 does anything; other positions are ignored.
 */
final class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final GameRoomActivity roomActivity;

    RechargeItemClickListener(GameRoomActivity activity) {
        roomActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Without a logged-in user the login dialog is shown instead of the recharge
                // screen.
                if (GlobleValue.getUserBean() == null) {
                    roomActivity.showLoginDialog();
                } else {
                    roomActivity.startActivity(new Intent(roomActivity, RechargeActivity.class));
                }
                break;

            default:
                break;
        }
    }
}
