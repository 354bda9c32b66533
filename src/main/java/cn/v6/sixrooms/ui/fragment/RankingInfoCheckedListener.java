/*
 * Switches the ranking detail to the sub-tab whose radio button was checked, using the button's
 * position among the group's children as the sub-tab key.
 */
package cn.v6.sixrooms.ui.fragment;

import android.widget.RadioGroup;

/**
 * 切换子榜(按按钮在分组中的顺序)，显示对应的排行
 */
final class RankingInfoCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final RankingInfoFragment fragment;

	RankingInfoCheckedListener(RankingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Gives -1 if the id is not a direct child of the group, for example -1 after clearCheck.
		int index = group.indexOfChild(group.findViewById(checkedId));
		if (index < 0) {
			return;
		}
		// Stored even before any data has arrived, so the callback later shows this sub-tab.
		fragment.subTab = index;
		// The list is refreshed only when this tab and sub-tab already have data.
		if (fragment.rankingMap != null && fragment.rankingMap.get(fragment.currentTab) != null
				&& fragment.rankingMap.get(fragment.currentTab).get(index) != null) {
			fragment.updateList();
		}
	}
}
