/*
 * Handles the title bar back button on the ranking detail screen, which opens the sliding menu or
 * closes the screen depending on the host.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 标题栏返回：打开所在页面的侧滑菜单(菜单打开后页面关闭)，不是侧滑页面时直接关闭
 */
final class RankingInfoToggleListener implements View.OnClickListener {
	final RankingInfoFragment fragment;

	RankingInfoToggleListener(RankingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A null activity fails both checks, so a tap made while detached does nothing.
		if (fragment.getActivity() instanceof SlidingActivity) {
			((SlidingActivity) fragment.getActivity()).showMenu();
		} else if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
