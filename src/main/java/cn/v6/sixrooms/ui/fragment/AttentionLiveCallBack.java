/*
 * Receives the results of an AllLiveEngine live-list request and pushes them into the owning
 * AttentionFragment's adapter, header and pull-to-refresh view. Every callback that does work
 * first checks isAdded(), so a reply that arrives after the fragment is detached is dropped
 * instead of touching its views or activity.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.bean.LocalLiveBean;
import cn.v6.sixrooms.engine.AllLiveEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

final class AttentionLiveCallBack implements AllLiveEngine.OnLiveInfoCallBack {
    final AttentionFragment fragment;

    AttentionLiveCallBack(AttentionFragment attentionFragment) {
        this.fragment = attentionFragment;
    }

    @Override
    public final void success(List<LiveItemBean> liveInfos, List<LiveItemBean> localInfos, String liveCount, ArrayList<LiveTypeBean> arrayList) {
        if (this.fragment.isAdded()) {
            List<LiveItemBean> list;
            boolean noLiveData = true;
            // Falls back to localInfos when the live list is null or empty. For example, an empty
            // liveInfos with three local items shows those three items and passes true to
            // showHeaderState.
            if (liveInfos == null || liveInfos.size() == 0) {
                list = localInfos;
            } else {
                noLiveData = false;
                list = liveInfos;
            }
            this.fragment.showHeaderState(noLiveData);
            this.fragment.attentionAdapter.setmLiveItemBeans(list);
            this.fragment.attentionAdapter.notifyDataSetChanged();
            // The refresh spinner is ended here, and also on failure and on an error result.
            this.fragment.pullToRefresh.onRefreshComplete();
        }
    }

    @Override
    public final void failed(int code) {
        if (this.fragment.isAdded()) {
            this.fragment.pullToRefresh.onRefreshComplete();
            ((BaseFragmentActivity) this.fragment.getActivity()).showErrorToast(code);
        }
    }

    @Override
    public final void handlerResultInfo(String code, String message) {
        if (this.fragment.isAdded()) {
            this.fragment.pullToRefresh.onRefreshComplete();
            ((BaseFragmentActivity) this.fragment.getActivity()).handleErrorResult(code, message, this.fragment.getActivity());
        }
    }

    @Override
    public final void putLocalData(String localData, LocalLiveBean localLiveInfo) {
    }
}
