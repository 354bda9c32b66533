/*
 * Applies a page of fans from the engine to the fans list fragment. Page "1" replaces the list and
 * re-enables paging, and later pages are added to it. An empty list shows the tip text. Otherwise
 * paging is banned once the current page equals the total. The adapter is created on the first
 * data, as a guard adapter for the "angel" type, and is only notified after that. Errors end the
 * refresh through failRefresh and are reported by the activity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.adapter.FansAdapter;
import cn.v6.sixrooms.adapter.GuardsOfFansAdapter;
import cn.v6.sixrooms.bean.MineFansesBean;
import cn.v6.sixrooms.engine.MineFansListEngine;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.ToastUtils;

final class FansListEngineCallback implements MineFansListEngine.CallBack {
    final FansListFragment fragment;

    FansListEngineCallback(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void result(MineFansesBean result) {
        // The refresh animation is completed for every successful result, before the list changes.
        FansListFragment.completeRefresh(this.fragment);
        if ("1".equals(result.getP())) {
            this.fragment.fansList.clear();
            this.fragment.refreshListView.isBanPullUpRefresh(false);
            LogUtils.e(FansListFragment.TAG, "clear");
        }
        this.fragment.fansList.addAll(result.getInfo());
        // This checks the whole list, not this page, so an empty later page does not show the tip
        // if rows already exist.
        if (this.fragment.fansList.size() == 0) {
            this.fragment.tipTextView.setVisibility(View.VISIBLE);
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
        } else {
            this.fragment.tipTextView.setVisibility(View.GONE);
            // Both values must be non-empty, and parseInt still throws on non-numeric text. For
            // example, p="3" with totalpage="3" bans pull-up and shows a last-page toast, while
            // p="1" with one total page bans it silently.
            if (!(TextUtils.isEmpty(result.getP()) || TextUtils.isEmpty(result.getTotalpage()) || Integer.parseInt(result.getP()) != Integer.parseInt(result.getTotalpage()))) {
                this.fragment.refreshListView.isBanPullUpRefresh(true);
                if (!"1".equals(result.getP())) {
                    ToastUtils.showToast("最后一页");
                }
            }
            // The adapter is created once, and later pages reuse it and only notify.
            if (this.fragment.adapter == null) {
                if ("angel".equals(this.fragment.fansType)) {
                    this.fragment.adapter = new GuardsOfFansAdapter(this.fragment.fansActivity, this.fragment.fansList);
                } else {
                    this.fragment.adapter = new FansAdapter(this.fragment.fansActivity, this.fragment.fansList);
                }
                this.fragment.listView.setAdapter(this.fragment.adapter);
                LogUtils.e(FansListFragment.TAG, "setAda");
            } else {
                LogUtils.e(FansListFragment.TAG, "notify");
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void error(int errorType) {
        FansListFragment.failRefresh(this.fragment);
        this.fragment.fansActivity.showErrorToast(errorType);
    }

    @Override
    public final void handleErrorInfo(String errorCode, String errorMsg) {
        FansListFragment.failRefresh(this.fragment);
        this.fragment.fansActivity.handleErrorResult(errorCode, errorMsg, this.fragment.fansActivity);
    }
}
