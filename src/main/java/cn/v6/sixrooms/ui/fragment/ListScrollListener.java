/*
 * Shows the hall fragment's backToTopView once the first visible row is past position 4, and hides
 * it otherwise. onScroll fires often, so visibility is only written when it actually changes.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚过一屏后显示"回到顶部"，回到前几行时隐藏
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	/** 第一个可见行超过此位置时显示回到顶部 */
	private static final int SHOW_BACK_TO_TOP_POSITION = 4;

	final BaseLiveHallPagerFragment fragment;

	ListScrollListener(BaseLiveHallPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A fragment without the button has nothing to toggle.
		if (fragment.backToTopView == null) {
			return;
		}
		// For example, firstVisibleItem 5 gives VISIBLE and 4 gives GONE.
		int visibility = firstVisibleItem > SHOW_BACK_TO_TOP_POSITION ? View.VISIBLE : View.GONE;
		if (fragment.backToTopView.getVisibility() != visibility) {
			fragment.backToTopView.setVisibility(visibility);
		}
	}
}
