/*
 * Closes the room by finishing the room activity whenever the view is clicked; the fragment is
 * used only to reach that activity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

/** 关闭房间 */
final class CloseRoomClickListener implements View.OnClickListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * CloseRoomClickListener
     * @param commonRoomFragment CommonRoomFragment
     */
    CloseRoomClickListener(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.roomActivity.finish();
    }
}
