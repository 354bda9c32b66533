/*
 * Opens the IM search screen from the find fragment with a custom enter animation. Clicks that
 * FastDoubleClickUtil reports as a fast double click are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.ui.IM.IMSearchActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

final class OpenIMSearchClickListener implements View.OnClickListener {
    final FindFragment fragment;

    OpenIMSearchClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            Intent intent = new Intent(this.fragment.getActivity(), IMSearchActivity.class);
            this.fragment.startActivity(intent);
            // overridePendingTransition must follow startActivity to apply to it, and 0 means no
            // exit animation.
            this.fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
        }
    }
}
