/*
 * Finds a user row's portrait, wealth level, name, rid, visibility status and mask views in the
 * given layout. It then stores itself as the layout's tag, so a recycled row can get its holder
 * back through getTag.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

final class UserItemHolder {
    ImageView protraitView;
    ImageView wealthLevelView;
    TextView nameView;
    TextView ridView;
    TextView visibleStatusView;
    View layerMaskView;
    public UserItemHolder(View layout) {
        protraitView = (ImageView) layout.findViewById(R.id.iv_protrait);
        wealthLevelView = (ImageView) layout.findViewById(R.id.iv_wealth_level);
        nameView = (TextView) layout.findViewById(R.id.tv_name);
        ridView = (TextView) layout.findViewById(R.id.tv_rid);
        visibleStatusView = (TextView) layout.findViewById(R.id.tv_visible_status);
        layerMaskView = layout.findViewById(R.id.layer_mask);
        layout.setTag(this);
    }
}
