/*
 * Receives the outcome of an IMSearchEngine request for IMSearchFragment. On success it rebuilds
 * the fragment's results from user matches and room matches, sorts them, loads the first page,
 * shows the tab menu and leaves search mode. Both failure paths hide the progress layout, show a
 * toast and end the search without touching the lists.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.IMSearchResultBean;
import cn.v6.sixrooms.bean.im.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.engine.IM.IMSearchEngine.CallBack;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.zpxcbvn.R;

import java.util.Collections;
import java.util.List;

final class SearchResultCallBack implements CallBack {
    final IMSearchFragment fragment;

    SearchResultCallBack(IMSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void result(IMSearchResultBean users, IMSearchResultBean allRooms) {
        // All four lists are cleared first so that a new search never mixes with earlier results.
        // nickResults and ridResults are only emptied here, not filled.
        fragment.allResults.clear();
        fragment.nickResults.clear();
        fragment.ridResults.clear();
        fragment.loadedResults.clear();
        List<IMSearchResultUserInfoBean> uList = users.getList();
        List<IMSearchResultUserInfoBean> lList = allRooms.getList();
        fragment.allResults.addAll(uList);
        // Room matches are appended after the user matches. When removeResultByRid returns true
        // the bean gets setBoth(true), and every room bean gets setRid(true) before it is added.
        for (IMSearchResultUserInfoBean bean : lList) {
            if (fragment.removeResultByRid(bean)) {
                bean.setBoth(true);
            }
            bean.setRid(true);
            fragment.allResults.add(bean);
        }
        // Sorting comes before loadNextPage so that the first page takes the leading entries in
        // descComparator order.
        Collections.sort(fragment.allResults, fragment.descComparator);
        fragment.loadNextPage();
        fragment.tabMenu.setVisibility(View.VISIBLE);
        // 默认显示所有结果
        fragment.showAllText.performClick();
        fragment.finishSearching();
        fragment.pullToRefreshList.banPullUpRefresh(false);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.cancelView.setImageResource(R.drawable.search_cancle_selector);
        fragment.searchMode = false;
    }

    @Override
    public final void handleErrorInfo(String errorType, String msg) {
        fragment.progressLayout.setVisibility(View.GONE);
        ((BaseFragmentActivity) fragment.getActivity()).showToast(fragment.getResources().getString(R.string.TipsNetWorkError));
        fragment.finishSearching();
    }

    @Override
    public final void error(int errorType) {
        fragment.progressLayout.setVisibility(View.GONE);
        // getActivity can return null once the fragment is detached, and the toast is skipped in
        // that case.
        if (((BaseFragmentActivity) fragment.getActivity()) != null) {
            ((BaseFragmentActivity) fragment.getActivity()).showErrorToast(errorType);
        }
        fragment.finishSearching();
    }
}
