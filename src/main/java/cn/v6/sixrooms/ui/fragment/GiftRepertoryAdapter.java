/*
 * Gift page adapter that reads its repertory data from the fragment's repertoryList field on every
 * call. Because of this, a list assigned by RefreshGiftTask is seen on the next call.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.adapter.GiftPageAdapter;
import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

final class GiftRepertoryAdapter extends GiftPageAdapter {
    final LiveRoomOfCommonFragment outer;

    GiftRepertoryAdapter(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public ArrayList<RepertoryBean> getRepertoryData() {
        return outer.repertoryList;
    }
}
