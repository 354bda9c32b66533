/*
 * Runnable that hands a fetched WrapRoomInfo to the fragment's updateRoomInfo, so the update runs
 * on whichever thread runs this task.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;

final class RoomInfoUpdateRunnable implements Runnable {
    final LiveRoomOfCommonFragment outer;
    final WrapRoomInfo result;

    RoomInfoUpdateRunnable(LiveRoomOfCommonFragment fragment, WrapRoomInfo wrapRoomInfo) {
        outer = fragment;
        result = wrapRoomInfo;
    }

    @Override
    public void run() {
        outer.updateRoomInfo(result);
    }
}
