/*
 * A live-hall page that shows items through DoubleListViewAdapter in a PullToRefreshListView
 * inflated from header_gridview with refresh enabled at both ends. newInstance stores the page
 * type under the "fragmentType" argument. Other behaviour comes from BaseLiveHallPagerFragment.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.adapter.DoubleListViewAdapter;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class LiveHallPagerCommonFragment extends BaseLiveHallPagerFragment {
	public static LiveHallPagerCommonFragment newInstance(String fragmentType) {
		LiveHallPagerCommonFragment fragment = new LiveHallPagerCommonFragment();
		Bundle args = new Bundle();
		args.putString("fragmentType", fragmentType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public BaseAdapter getLiveAdapter(Context context, List<LiveItemBean> liveItemBeanList) {
		// Builds the adapter from mActivity; the context parameter is not used.
		return new DoubleListViewAdapter(mActivity, liveItemBeanList);
	}

	@Override
	public void activityCreated() {
		
	}

	@Override
	public View initTopView() {
		return super.initTopView();
	}

	@Override
	public PullToRefreshListView initPullToRefreshView() {
		// Stores the list in the inherited mPullRefreshListView field and returns it. The
		// header_gridview root must be a PullToRefreshListView for the cast to succeed.
		mPullRefreshListView = (PullToRefreshListView) View.inflate(mActivity, R.layout.header_gridview,null);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		return mPullRefreshListView;
	}
	
}
