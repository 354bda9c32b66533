/*
 * Gift page adapter that reads its repertory data from the fragment's repertoryList field on each
 * call, so a list swapped in by GiftListRefreshTask is seen on the next read.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.adapter.GiftPageAdapter;
import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

final class RepertoryGiftAdapter extends GiftPageAdapter {
    final CommonRoomFragment fragment;

    RepertoryGiftAdapter(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ArrayList<RepertoryBean> getRepertoryData() {
        return this.fragment.repertoryList;
    }
}
