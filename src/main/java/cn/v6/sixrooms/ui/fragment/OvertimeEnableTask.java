/*
 * Posted task that re-enables the overtime button on the promotion page, undoing the disable that
 * follows an overtime vote.
 */
package cn.v6.sixrooms.ui.fragment;

final class OvertimeEnableTask implements Runnable {
    final CommonRoomFragment fragment;

    OvertimeEnableTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.promotionPage.setOvertimeEnabled(true);
    }
}
