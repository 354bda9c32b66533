/*
 * A Runnable that refreshes the public adapter and then the private adapter of the fragment held
 * by a RoomViewHideAnimationListener.
 */
package cn.v6.sixrooms.ui.fragment;

final class RefreshAdaptersTask2 implements Runnable {
    final RoomViewHideAnimationListener holder;

    RefreshAdaptersTask2(RoomViewHideAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.fragment.refreshPublicAdapter();
        this.holder.fragment.refreshPrivateAdapter();
    }
}
