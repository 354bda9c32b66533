/*
 * Handles the ranking engine's answer for the detail screen: the whole tab and sub-tab map is
 * stored on the fragment, and the current tab's current sub-list is then displayed. The radio
 * listener reuses the same map when the sub-tab changes, with no new request. Every path ends in
 * showContent.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.adapter.RankingAdapter;
import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.engine.RankingEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行数据：缓存全部榜单并显示当前榜的当前子榜
 */
final class RankingInfoCallback implements RankingEngine.CallBack {
	final RankingInfoFragment fragment;

	RankingInfoCallback(RankingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void rankingLiveList(HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>> mainMap) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Kept as a whole so that switching sub-tabs later can read it without another request.
		fragment.rankingMap = mainMap;
		// Created only on the first answer, with an empty list and the current tab as its title;
		// updateList fills it.
		if (fragment.adapter == null) {
			fragment.adapter = new RankingAdapter(fragment.getActivity(), new ArrayList<RankingBean>());
			fragment.adapter.setTitle(fragment.currentTab);
			fragment.listView.setAdapter(fragment.adapter);
		}
		HashMap<Integer, ArrayList<RankingBean>> subMap = mainMap.get(fragment.currentTab);
		// If the current tab or sub-tab has no data, the list keeps its previous content, but the
		// content is still shown below.
		if (subMap != null && subMap.get(fragment.subTab) != null) {
			fragment.updateList();
		}
		fragment.showContent();
	}

	@Override
	public void error(int errCode) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Errors also leave the loading state before the toast appears.
		fragment.showContent();
		((BaseFragmentActivity) fragment.getActivity()).showErrorToast(errCode);
	}

	@Override
	public void handleErrorInfo(String errCode, String errMessage) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showContent();
		((BaseFragmentActivity) fragment.getActivity()).handleErrorResult(errCode, errMessage, fragment.getActivity());
	}
}
