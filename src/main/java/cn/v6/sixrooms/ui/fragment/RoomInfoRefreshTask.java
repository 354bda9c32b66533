/*
 * Posted task that hands a WrapRoomInfo to the static CommonRoomFragment.applyRoomInfo. It does
 * the same work as RoomInfoUpdateTask.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;

final class RoomInfoRefreshTask implements Runnable {
    final CommonRoomFragment fragment;
    final WrapRoomInfo roomInfo;

    RoomInfoRefreshTask(CommonRoomFragment fragment, WrapRoomInfo wrapRoomInfo) {
        this.fragment = fragment;
        this.roomInfo = wrapRoomInfo;
    }

    @Override
    public final void run() {
        CommonRoomFragment.applyRoomInfo(this.fragment, this.roomInfo);
    }
}
