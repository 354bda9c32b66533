/*
 * Closes the ranking screen through its hosting ranking activity when the title bar button is
 * tapped.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

/**
 * 标题栏返回：打开侧滑菜单，菜单打开后排行榜页面关闭
 */
final class RankingFragmentCloseListener implements View.OnClickListener {
	final RankingFragment fragment;

	RankingFragmentCloseListener(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a host activity the tap does nothing.
		if (fragment.rankingActivity != null) {
			fragment.rankingActivity.close();
		}
	}
}
