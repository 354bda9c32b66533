/*
 * Posted by RoomViewShowAnimationListener 200 ms after the show animation ends. It refreshes the
 * fragment's public chat adapter and then its private chat adapter.
 */
package cn.v6.sixrooms.ui.fragment;

final class RefreshAdaptersTask implements Runnable {
    final RoomViewShowAnimationListener animationListener;

    RefreshAdaptersTask(RoomViewShowAnimationListener roomViewShowAnimationListener) {
        this.animationListener = roomViewShowAnimationListener;
    }

    @Override
    public final void run() {
        this.animationListener.fragment.refreshPublicAdapter();
        this.animationListener.fragment.refreshPrivateAdapter();
    }
}
