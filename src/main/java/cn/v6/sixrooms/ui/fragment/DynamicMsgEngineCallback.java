/*
 * Receives list results and single-item results from the post engine and merges them into the
 * dynamic message fragment. The fragment's loadingFlag is set before each request: 1 by pull-down
 * refresh, 2 by pull-up paging and 3 after a failed delete. That flag decides how a result is
 * applied. Flags 1 and 3 clear msgList before adding; other values add to it. The merged list is
 * then sorted, the adapter is notified, and the list scrolls to the top unless it was paging.
 * resultSumPage stores the total page count that the footer listener checks against.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiBoRootMsgBean;
import cn.v6.sixrooms.engine.WeiBoEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;

final class DynamicMsgEngineCallback implements WeiBoEngine.CallBack {
    final DynamicMsgFragment fragment;

    DynamicMsgEngineCallback(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void result(WeiBoRootMsgBean weiBoRootMsgBean) {
        // With flag 0 only the update time is stamped and the list is not cleared, so the new
        // content is added to what is already there.
        if (this.fragment.loadingFlag == 0) {
            this.fragment.refreshListView.setLastUpdated(DateUtil.getStringDates());
        }
        if (this.fragment.loadingFlag == 1) {
            if (this.fragment.audioPlayer != null) {
                // Playback is destroyed before the list is cleared and refilled.
                this.fragment.audioPlayer.destroy();
            }
            this.fragment.refreshListView.setLastUpdated(DateUtil.getStringDates());
            this.fragment.refreshListView.onHeaderRefreshComplete();
            // The clear comes before the addAll below, so page one replaces the old rows.
            this.fragment.msgList.clear();
        } else if (this.fragment.loadingFlag == 2) {
            this.fragment.refreshListView.onFooterRefreshComplete();
        } else if (this.fragment.loadingFlag == 3) {
            this.fragment.msgList.clear();
        }
        this.fragment.msgTipWrapper.setVisibility(8);
        int type = this.fragment.msgType;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the loading layout is hidden only
        // while its bar still shows.
        if (this.fragment.progressBar.getVisibility() == 0) {
            this.fragment.progressBarLayout.setVisibility(8);
        }
        ArrayList<WeiBoListMsgBean> msgs = weiBoRootMsgBean.getContent();
        this.fragment.msgList.addAll(msgs);
        // Collections.sort uses the beans' natural order, so WeiBoListMsgBean must be Comparable.
        // The whole list is sorted again after each merge.
        Collections.sort(this.fragment.msgList);
        this.fragment.adapter.notifyDataSetChanged();
        // Paging keeps the scroll position, and every other load jumps to the first row.
        if (this.fragment.loadingFlag != 2) {
            this.fragment.listView.setSelection(0);
        }
    }

    @Override
    public final void resultSumPage(String count) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric text. The footer
        // listener compares page against this value.
        this.fragment.currentPosition = Integer.parseInt(count);
    }

    @Override
    public final void error(int errorType) {
        // Both header and footer animations are stopped, since either one may have started the
        // request.
        this.fragment.refreshListView.onHeaderRefreshComplete();
        this.fragment.refreshListView.onFooterRefreshComplete();
        if (this.fragment.progressBar.getVisibility() == 0) {
            this.fragment.progressBarLayout.setVisibility(8);
        }
        // Error type 1111 shows a fixed last-page message instead of the generic error toast.
        if (errorType == 1111) {
            ((BaseFragmentActivity) this.fragment.getActivity()).showToast("已加载到最后一页");
        } else if (((BaseFragmentActivity) this.fragment.getActivity()) != null) {
            ((BaseFragmentActivity) this.fragment.getActivity()).showErrorToast(errorType);
        }
    }

    @Override
    public final void handleErrorInfo(String errorCode, String errorMsg) {
        // The fragment's data is cleared first, then the animations stop and the error is shown.
        this.fragment.clearData();
        this.fragment.refreshListView.onHeaderRefreshComplete();
        this.fragment.refreshListView.onFooterRefreshComplete();
        if (this.fragment.progressBar.getVisibility() == 0) {
            this.fragment.progressBarLayout.setVisibility(8);
        }
        DynamicMsgFragment.showErrorResult(this.fragment, errorCode, errorMsg);
    }

    @Override
    public final void updateSingleItem(WeiBoListMsgBean singleWeiboBean) {
        // A non-null result replaces the selected bean in the adapter. A null result removes it.
        if (singleWeiboBean != null) {
            this.fragment.adapter.updateSingleItem(this.fragment.selectedBean, singleWeiboBean);
        } else {
            this.fragment.adapter.deleteMsgItem(this.fragment.selectedBean);
        }
    }

    @Override
    public final void addSingleItem(WeiBoListMsgBean singleWeiboBean) {
        // New posts go in at index 0 and the list scrolls there.
        this.fragment.adapter.addSingleItem(singleWeiboBean, 0);
        this.fragment.listView.setSelection(0);
    }
}
