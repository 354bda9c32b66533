package cn.v6.sixrooms.ui.fragment;

final class DotVisibilityTask implements Runnable {
    final CommonRoomFragment fragment;

    DotVisibilityTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing while the adapter is null. Otherwise the dot shows only when imMsgNum is
        // positive, and the grid is redrawn.
        if (this.fragment.moreItemAdapter != null) {
            if (this.fragment.imMsgNum > 0) {
                this.fragment.moreItemAdapter.setDotVisibility(true);
            } else {
                this.fragment.moreItemAdapter.setDotVisibility(false);
            }
            this.fragment.moreItemAdapter.notifyDataSetChanged();
        }
    }
}
