/*
 * Runnable that enables the overtime button on the promotion page again, undoing the disable set
 * by ChangzhanOvertimeClickListener2.
 */
package cn.v6.sixrooms.ui.fragment;

final class OvertimeEnableTask2 implements Runnable {
    final LiveRoomOfCommonFragment outer;

    OvertimeEnableTask2(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        outer.changzhanPromotionPage.setOvertimeEnabled(true);
    }
}
