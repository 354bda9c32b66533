/*
 * Receives reply list pages for ReplyActivity. A result in loadMode 0 may replace the list and one
 * in loadMode 1 is appended; either way the empty state, action bar and comment count are
 * refreshed afterwards. Every failure path dismisses the dialog and completes both header and
 * footer refresh without checking loadMode.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.sixrooms.engine.MsgReplyEngine;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

final class ReplyListCallback implements MsgReplyEngine.CallBack {
    ReplyListCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void result(ArrayList<MsgReplyBean> replyBeans) {
        activity.setDialogDismiss();
        boolean needThirdUpdate = false;
        // load mode 0 refreshes from the top, 1 loads the next page
        if (activity.loadMode == 0) {
            activity.refreshView.onHeaderRefreshComplete();
            // The list is replaced only when the first item's tm, parsed as a long, is at least
            // activity.refreshTime: with refreshTime 1000, tm "1200" replaces it, while tm "900",
            // a null tm or a null first item keeps the old list.
            if (replyBeans != null && replyBeans.size() > 0) {
                if  ((replyBeans.get(0) != null) && (replyBeans.get(0).getTm() != null)) {
                    long tm = Long.parseLong(replyBeans.get(0).getTm());
                    if (tm >= activity.refreshTime) {
                        needThirdUpdate = true;
                    }
                }
            }

            if (needThirdUpdate) {
                activity.replyList.clear();
                activity.replyList.addAll(replyBeans);
                activity.replyAdapter.notifyDataSetChanged();
            }
        } else if (activity.loadMode == 1) {
            activity.refreshView.onFooterRefreshComplete();
            activity.replyList.addAll(replyBeans);
            activity.replyAdapter.notifyDataSetChanged();
        }

        // An empty page shows the empty state only when currentPage is 1, and then opens the
        // keyboard if autoShowInput is set; an empty later page leaves the empty flag untouched.
        if (replyBeans.size() <= 0) {
            if (activity.currentPage == 1) {
                activity.setEmptyComment(true);
                if (activity.autoShowInput){
                    activity.showSoftInput();
                }
            }
        } else {
            activity.setEmptyComment(false);
        }
        activity.setPiazzaActionBar();
        activity.checkCommentCount();
    }

    public final void error(int errCode) {
        activity.setDialogDismiss();
        activity.showToast(activity.getString(R.string.get_reply_failed));
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
    }

    public final void resultNull() {
        activity.setDialogDismiss();
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
    }

    public final void handleErrorInfo(String result, String msg) {
        activity.setDialogDismiss();
        activity.handleErrorResult(result, msg, activity);
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
    }

    public final void resultsumPage(String resultsumPage) {
        // totalPage is parsed straight from the string, so a non-numeric value throws
        // NumberFormatException.
        activity.totalPage = Integer.parseInt(resultsumPage);
    }

    final ReplyActivity activity;
}
