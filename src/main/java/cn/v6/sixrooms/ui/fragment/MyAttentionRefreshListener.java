/*
 * Pull-to-refresh on the attention list asks the fragment to request live info again; the refresh
 * view argument is not used.
 */
package cn.v6.sixrooms.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class MyAttentionRefreshListener implements OnRefreshListener<ListView> {
	final MyAttentionFragment fragment;
	MyAttentionRefreshListener(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestLiveInfo();
	}
}
