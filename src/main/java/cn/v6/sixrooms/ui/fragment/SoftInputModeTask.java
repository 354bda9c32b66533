/*
 * Posted task that sets the soft input mode of the room activity's window to the raw value 18.
 */
package cn.v6.sixrooms.ui.fragment;

final class SoftInputModeTask implements Runnable {
    final CommonRoomFragment fragment;

    SoftInputModeTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.roomActivity.getWindow().setSoftInputMode(18);
    }
}
