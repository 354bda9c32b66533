/*
 * Opens the host activity's sliding pane on click. The cast requires the fragment to be attached
 * to a HallActivity, and otherwise throws ClassCastException.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.ui.phone.HallActivity;

final class OpenSlidingPaneClickListener implements View.OnClickListener {
    final DynamicMsgFragment fragment;

    OpenSlidingPaneClickListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((HallActivity) this.fragment.getActivity()).slidingPaneLayout.smoothSlideOpen();
    }
}
