/*
 * Receives the followed-live list from the live engine and fills the attention fragment's list.
 * Success replaces the items with the server list, or with the local list when the server list is
 * empty, and then updates the header. Failures and result codes only end the loading state and
 * pass the error to the activity. Each reporting callback returns early unless the fragment is
 * still added.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.bean.LocalLiveBean;
import cn.v6.sixrooms.engine.AllLiveEngine.OnLiveInfoCallBack;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

final class MyAttentionLiveInfoCallback implements OnLiveInfoCallBack {
	final MyAttentionFragment fragment;
	MyAttentionLiveInfoCallback(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void success(List<LiveItemBean> liveUserInfos, List<LiveItemBean> localLiveInfos, String uid, ArrayList<LiveTypeBean> liveTypeBeanList) {
		if(fragment.isAdded()) {
			fragment.liveItems.clear();
			// A null or empty server list sets showNetError. The local list is then stored in
			// cachedLiveItems, shown in its place, and the flag is passed to updateHeader.
			boolean showNetError = (liveUserInfos == null || liveUserInfos.size() == 0);
			if(showNetError){
				fragment.cachedLiveItems = localLiveInfos;
				fragment.liveItems.addAll(localLiveInfos);
			}else{
				fragment.liveItems.addAll(liveUserInfos);
			}

			fragment.updateHeader(showNetError);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.adapter.notifyDataSetChanged();
			MyAttentionFragment.hideProgressBar(fragment);
			fragment.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void failed(int errorType) {
		// A failure keeps the current items and only stops the progress bar and the
		// pull-to-refresh before showing the error toast.
		if(fragment.isAdded()) {
			fragment.listView.setVisibility(View.VISIBLE);
			MyAttentionFragment.hideProgressBar(fragment);
			fragment.refreshListView.onRefreshComplete();
			((BaseFragmentActivity)fragment.activity).showErrorToast(errorType);
		}
	}

	@Override
	public void handlerResultInfo(String flag, String content) {
		if(fragment.isAdded()) {
			fragment.listView.setVisibility(View.VISIBLE);
			MyAttentionFragment.hideProgressBar(fragment);
			fragment.refreshListView.onRefreshComplete();
			((BaseFragmentActivity)fragment.activity).handleErrorResult(flag, content, fragment.activity);
		}
	}

	@Override
	public void putLocalData(final String user, final LocalLiveBean localliveBean) {
		
	}
}
