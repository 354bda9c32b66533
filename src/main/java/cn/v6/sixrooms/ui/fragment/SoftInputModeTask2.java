/*
 * Runnable that sets the activity window's soft input mode to the fixed value 18 when it runs.
 */
package cn.v6.sixrooms.ui.fragment;

final class SoftInputModeTask2 implements Runnable {
    final LiveRoomOfCommonFragment outer;

    SoftInputModeTask2(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        outer.activity.getWindow().setSoftInputMode(18);
    }
}
