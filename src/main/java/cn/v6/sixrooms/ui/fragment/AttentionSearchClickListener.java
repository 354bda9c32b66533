/*
 * Opens the IM search screen when the attention page's search control is tapped, unless
 * FastDoubleClickUtil reports the tap as a fast repeat.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.ui.IM.IMSearchActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

/** 搜索点击事件 */
final class AttentionSearchClickListener implements View.OnClickListener {
    /** AttentionFragment */
    final AttentionFragment fragment;

    /**
     * AttentionSearchClickListener
     * @param attentionFragment AttentionFragment
     */
    AttentionSearchClickListener(AttentionFragment attentionFragment) {
        this.fragment = attentionFragment;
    }

    @Override
    public final void onClick(View view) {
        // A fast repeat tap is dropped so it does not start a second search screen on top of the
        // first.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            Intent searchIntent = new Intent(fragment.getActivity(), IMSearchActivity.class);
            fragment.startActivity(searchIntent);
            // Replaces the default opening animation with activity_in and no exit animation; this
            // call has to follow startActivity to apply to that transition.
            fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
        }
    }
}
