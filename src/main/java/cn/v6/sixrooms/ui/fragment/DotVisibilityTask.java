/*
 * Posted task that shows the more-menu dot when imMsgNum is positive and hides it for zero or
 * negative counts, then refreshes the adapter. It is skipped while moreAdapter is null.
 */
package cn.v6.sixrooms.ui.fragment;

final class DotVisibilityTask implements Runnable {
    final CommonRoomFragment fragment;

    DotVisibilityTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.moreAdapter != null) {
            if (this.fragment.imMsgNum > 0) {
                this.fragment.moreAdapter.setDotVisibility(true);
            } else {
                this.fragment.moreAdapter.setDotVisibility(false);
            }
            this.fragment.moreAdapter.notifyDataSetChanged();
        }
    }
}
