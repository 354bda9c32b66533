/*
 * Plain holder of public view references for a search item row; it has no logic and no setup code.
 */
package cn.v6.sixrooms.adapter.IM;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchItemHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView ridView;
    public TextView livingFlagView;
    public TextView wealthRankView;
    public TextView coinRankView;
    public ImageView lineView;
    public ImageView badgeView;
}
