/*
 * Turns the ranking engine's answer into the overview list: each top-level tab contributes the
 * first sub-list's entries, the shared rankingBeans list is rebuilt, and the adapter is created
 * once and then only notified. Every path, success or error, ends in showContent so the loading
 * state is always left.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.adapter.RankingFragmentAdapter;
import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.engine.RankingEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜总览的数据：每个榜取第一个子榜的前3名合成一张卡片
 */
final class RankingFragmentCallback implements RankingEngine.CallBack {
	final RankingFragment fragment;

	RankingFragmentCallback(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void rankingLiveList(HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>> mainMap) {
		// A null activity means the fragment is detached; the answer is dropped and no view is
		// touched.
		if (fragment.getActivity() == null) {
			return;
		}
		// Rebuilt from scratch on each answer, so repeated loads never add duplicate cards.
		fragment.rankingBeans.clear();
		// Keys are read as 0 to size-1. For keys {0, 1, 2}, three cards are added if each has a
		// sub-list 0; a key outside that range is never read.
		for (int tab = 0; tab < mainMap.size(); tab++) {
			HashMap<Integer, ArrayList<RankingBean>> subMap = mainMap.get(tab);
			if (subMap != null && subMap.get(0) != null) {
				RankingFragment.addTopThree(subMap.get(0), fragment.rankingBeans);
			}
		}
		// The adapter holds the same rankingBeans list instance, so on later answers a notify is
		// enough.
		if (fragment.rankingAdapter == null) {
			fragment.rankingAdapter = new RankingFragmentAdapter(fragment.getActivity(), fragment.rankingBeans);
			fragment.contentListView.setAdapter(fragment.rankingAdapter);
		} else {
			fragment.rankingAdapter.notifyDataSetChanged();
		}
		RankingFragment.showContent(fragment);
	}

	@Override
	public void error(int errCode) {
		if (fragment.getActivity() == null) {
			return;
		}
		// The content is shown before the error toast, so the screen does not stay in its loading
		// state after a failure.
		RankingFragment.showContent(fragment);
		((BaseFragmentActivity) fragment.getActivity()).showErrorToast(errCode);
	}

	@Override
	public void handleErrorInfo(String errCode, String errMessage) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Server-side errors go to the activity's common handler, again after showContent.
		RankingFragment.showContent(fragment);
		((BaseFragmentActivity) fragment.getActivity()).handleErrorResult(errCode, errMessage, fragment.getActivity());
	}
}
