/*
 * Posted task that shows an error toast for a numeric code through the room activity, then
 * re-enables the follow layout.
 */
package cn.v6.sixrooms.ui.fragment;

final class ShowErrorToastTask implements Runnable {
    final CommonRoomFragment fragment;
    final int errorCode;

    ShowErrorToastTask(CommonRoomFragment fragment, int i) {
        this.fragment = fragment;
        this.errorCode = i;
    }

    @Override
    public final void run() {
        this.fragment.roomActivity.showErrorToast(this.errorCode);
        this.fragment.followLayout.setEnabled(true);
    }
}
