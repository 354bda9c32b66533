/*
 * Reloads the first page of the dynamic message list on pull-down. It sets loadingFlag to 1, so
 * the engine callback clears the list when the result arrives. It also resets page to 1 and lifts
 * any pull-up ban set by the footer listener.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnHeaderRefreshListener;

final class DynamicMsgHeaderRefreshListener implements ReplyWeiBoListView.OnHeaderRefreshListener {
    final DynamicMsgFragment fragment;

    DynamicMsgHeaderRefreshListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHeaderRefresh(ReplyWeiBoListView view) {
        // Message type 0 needs a signed-in user. Without one, the list is emptied and the tip
        // shown, and no request is sent.
        if (this.fragment.msgType == 0 && GlobleValue.getUserBean() == null) {
            this.fragment.refreshListView.onHeaderRefreshComplete();
            this.fragment.msgList.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.msgTipWrapper.setVisibility(0);
            return;
        }
        this.fragment.loadingFlag = 1;
        this.fragment.weiBoEngine.getDynamicMsg("1", this.fragment.msgType, this.fragment.targetUid, SaveUserInfoUtils.getEncpass(this.fragment.context));
        this.fragment.page = 1;
        this.fragment.refreshListView.isBanPullUpRefresh(false);
    }
}
