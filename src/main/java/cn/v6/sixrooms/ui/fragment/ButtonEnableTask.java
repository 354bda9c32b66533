/*
 * Posted task that re-enables the follow layout on the fragment and then asks the fragment to
 * refresh the follow status.
 */
package cn.v6.sixrooms.ui.fragment;

final class ButtonEnableTask implements Runnable {
    final CommonRoomFragment fragment;

    ButtonEnableTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.followLayout.setEnabled(true);
        this.fragment.postRefreshStatus();
    }
}
