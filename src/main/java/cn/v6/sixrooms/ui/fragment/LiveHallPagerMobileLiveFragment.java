/*
 * Lists mobile live rooms with a MobileLiveAdapter in a pull-to-refresh list that pulls both ways.
 * It adds nothing at activity creation beyond what BaseLiveHallPagerFragment provides.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.adapter.MobileLiveAdapter;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * <p>Title: LiveHallPagerMobileLiveFragment</p>
 * <p>Description: 直播大厅手机直播Fragment</p>
 */
public class LiveHallPagerMobileLiveFragment extends BaseLiveHallPagerFragment {
	
	public static LiveHallPagerMobileLiveFragment newInstance (String fragmentType) {
		LiveHallPagerMobileLiveFragment liveHallPagerMobileLiveFragment = new LiveHallPagerMobileLiveFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragmentType", fragmentType);
		liveHallPagerMobileLiveFragment.setArguments(bundle);
		// The type is stored in the arguments under the key "fragmentType".
		return liveHallPagerMobileLiveFragment;
	}
	
	@Override
	public BaseAdapter getLiveAdapter(Context context,
			List<LiveItemBean> liveItems) {
		// The adapter gets the context parameter, whereas the sibling fragments pass mActivity.
		return new MobileLiveAdapter(context, liveItems);
	}

	@Override
	public PullToRefreshListView initPullToRefreshView() {
		mPullRefreshListView = (PullToRefreshListView) View.inflate(mActivity, R.layout.header_gridview, null);
		// Both pull directions are enabled, so the list can be refreshed from the top and extended
		// from the bottom.
		mPullRefreshListView.setMode(Mode.BOTH);
		return mPullRefreshListView;
	}

	@Override
	public void activityCreated() {
	}

}
