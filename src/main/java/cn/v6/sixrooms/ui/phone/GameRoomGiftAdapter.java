package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.adapter.GiftPageAdapter;
import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

final class GameRoomGiftAdapter extends GiftPageAdapter {
    final GameRoomActivity roomActivity;

    GameRoomGiftAdapter(GameRoomActivity activity) {
        roomActivity = activity;
    }

    @Override
    public final ArrayList<RepertoryBean> getRepertoryData() {
        // Returns the activity's field at each call, so a list replaced by GiftNumUpdateRunnable
        // is seen on the next read.
        return roomActivity.repertoryList;
    }
}
