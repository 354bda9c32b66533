/*
 * View references for one IMSearchListAdapter row, filled at inflation and kept in the row's tag.
 */
package cn.v6.sixrooms.adapter.IM;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchResultHolder {
    ImageView iconView;
    TextView nameView;
    TextView roomIdView;
    TextView livingFlagView;
    ImageView wealthRankView;
    ImageView coinRankView;
    ImageView lineView;
}
