/*
 * Loads the next page of the dynamic message list when the user pulls up. It increments the
 * fragment's page and sets loadingFlag to 2, so the engine callback adds the result instead of
 * replacing the list. Requests stop once page passes the total page count stored by resultSumPage.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnFooterRefreshListener;
import cn.v6.zpxcbvn.R;

final class DynamicMsgFooterRefreshListener implements ReplyWeiBoListView.OnFooterRefreshListener {
    final DynamicMsgFragment fragment;

    DynamicMsgFooterRefreshListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFooterRefresh(ReplyWeiBoListView view) {
        LogUtils.i(DynamicMsgFragment.TAG, "当前页数:" + this.fragment.page);
        DynamicMsgFragment dynamicMsgFragment = this.fragment;
        dynamicMsgFragment.page = dynamicMsgFragment.page + 1;
        this.fragment.loadingFlag = 2;
        // For example, with 3 total pages the fourth pull makes page 4. That bans pull-up and
        // shows a toast, and no request is sent.
        if (this.fragment.page > this.fragment.currentPosition) {
            this.fragment.refreshListView.isBanPullUpRefresh(true);
            this.fragment.baseActivity.showToast(this.fragment.getResources().getString(R.string.noMoreSearchResult));
            return;
        }
        this.fragment.weiBoEngine.getDynamicMsg(String.valueOf(this.fragment.page), this.fragment.msgType, this.fragment.targetUid, SaveUserInfoUtils.getEncpass(this.fragment.context));
    }
}
