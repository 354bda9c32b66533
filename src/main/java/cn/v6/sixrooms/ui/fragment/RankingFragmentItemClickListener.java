/*
 * Opens the full ranking screen for the overview card that was tapped, passing the card's index.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.ui.phone.HallRankingActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

/**
 * 点击某个榜的卡片，打开该榜的完整排行
 */
final class RankingFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final RankingFragment fragment;

	RankingFragmentItemClickListener(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps that come too quickly are ignored, as are taps made after the fragment has lost its
		// activity.
		if (FastDoubleClickUtil.isFastDoubleClick() || fragment.getActivity() == null) {
			return;
		}
		// Header rows count as positions. With one header, tapping position 3 gives index 2;
		// tapping the header gives -1 and is rejected below.
		int index = position - fragment.contentListView.getHeaderViewsCount();
		if (index < 0 || index >= fragment.rankingBeans.size()) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), HallRankingActivity.class);
		// The index into rankingBeans is passed as the ranking screen's "position" extra.
		intent.putExtra("position", index);
		fragment.startActivity(intent);
		// Must come right after startActivity for the custom enter and exit animations to apply.
		fragment.getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}
}
