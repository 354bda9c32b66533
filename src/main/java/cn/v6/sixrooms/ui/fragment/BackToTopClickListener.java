/*
 * Click listener that passes every click to the pager fragment's scrollToTop.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

/**
 * 点击"回到顶部"滚动到列表最上面
 */
final class BackToTopClickListener implements View.OnClickListener {
	final BaseLiveHallPagerFragment fragment;

	BackToTopClickListener(BaseLiveHallPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.scrollToTop();
	}
}
