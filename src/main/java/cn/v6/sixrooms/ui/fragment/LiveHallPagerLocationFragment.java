/*
 * Shows live rooms for one selected province, in a list that pulls both ways until the last page
 * is reached. Clicking the header row opens a HallLocationPpw popup filled with the province list.
 * Choosing an entry stores the pid and list index on mActivity, updates the label and refreshes. A
 * LivelistLocationPresenter, created lazily, loads the data and reports back through the
 * LiveLocationViewable callbacks. Those callbacks replace the rows, store provinces, show the
 * error tip and toast, or switch the list to pull-down only at the last page.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.DoubleListViewAdapter;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.ProvinceNumBean;
import cn.v6.sixrooms.presenter.LivelistLocationPresenter;
import cn.v6.sixrooms.presenter.LivelistLocationPresenter.LiveLocationViewable;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.HallLocationPpw;
import cn.v6.sixrooms.widgets.phone.OnLocatinItemClickListener;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 	大厅位置Fragment
 *
 */
public class LiveHallPagerLocationFragment extends BaseLiveHallPagerFragment implements View.OnClickListener, LiveLocationViewable, OnLocatinItemClickListener{

	private RelativeLayout headerLayout;
	/**
	 * Created on the first header click and reused after that. It is dismissed when the fragment
	 * is hidden or destroyed.
	 */
	private HallLocationPpw locationPpw;
	
	/**
	 * 下拉点
	 */
	ImageView pullArrow;
	
	/**
	 * 位置文本
	 */
	private TextView locationText;
	
	/**
	 * Created only in ensurePresenter. loadMore and refresh use it directly, so getFirstPageDate
	 * or a header click must have run first.
	 */
	private LivelistLocationPresenter presenter2;
	/**
	 * Empty until updateProvincelistUI replaces it. It is passed as-is to the popup.
	 */
	private List<ProvinceNumBean> provinceList = new ArrayList<ProvinceNumBean>();
	

	public static LiveHallPagerLocationFragment newInstance (String fragmentType) {
		LiveHallPagerLocationFragment liveHallPagerLocationFragment = new LiveHallPagerLocationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragmentType", fragmentType);
		liveHallPagerLocationFragment.setArguments(bundle);
		return liveHallPagerLocationFragment;
	}

	@Override
	public BaseAdapter getLiveAdapter(Context context, List<LiveItemBean> liveItems) {
		return new DoubleListViewAdapter(mActivity, liveItems);
	}

	@Override
	public PullToRefreshListView initPullToRefreshView() {
		mPullRefreshListView = (PullToRefreshListView) View.inflate(mActivity, R.layout.header_gridview, null);
		mPullRefreshListView.setMode(Mode.BOTH);
		return mPullRefreshListView;
	}

	@Override
	public void getFirstPageDate() {
		// The first page is requested for the province pid held on the activity, with the login
		// uid and the encpass.
		ensurePresenter();
		presenter2.init(mActivity.mLocationPid,
				LoginUtils.getLoginUID(),
				SaveUserInfoUtils.getEncpass(mActivity));
	}
	
	@Override
	protected void loadMore() {
		presenter2.onLoadMore(mActivity.mLocationPid,
				LoginUtils.getLoginUID(),
				SaveUserInfoUtils.getEncpass(mActivity));
	}
	
	@Override
	protected void refresh() {
		// Pull-up is enabled again here because setViewAtLast limits the list to pull-down once
		// the last page is reached.
		mPullRefreshListView.setMode(Mode.BOTH);
		presenter2.onRefresh(mActivity.mLocationPid,
				LoginUtils.getLoginUID(),
				SaveUserInfoUtils.getEncpass(mActivity));
	}
	
	@Override
	public View initTopView() {
		View topView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hall_location_head, null);
		headerLayout = (RelativeLayout) topView.findViewById(R.id.rl_header);
		pullArrow = (ImageView) topView.findViewById(R.id.iv_head_pull);
		locationText = (TextView) topView.findViewById(R.id.tv_head_location_text);
		return topView;
	}
	
	@Override
	public void activityCreated() {
		headerLayout.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		if (locationPpw != null && locationPpw.isShowing()) {
			locationPpw.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_header:
			if (locationPpw == null) {
				locationPpw = new HallLocationPpw(getActivity(), this);
				locationPpw.setOnDismissListener(new LocationPopupDismissListener(this));
			}
			// A click while the popup is already open does nothing. Opening it switches the arrow
			// to its pull-up image.
			if (!locationPpw.isShowing()) {
				ensurePresenter();
				locationPpw.show(headerLayout, mActivity.mLocationPid,
						provinceList, mActivity.mLocationListIndex);
				pullArrow.setImageResource(R.drawable.fragment_hall_location_head_pull_up);
			}
			break;

		default:
			break;
		}
	}
	private void ensurePresenter() {
		if (presenter2 == null) {
			presenter2 = new LivelistLocationPresenter();
			presenter2.setLiveViewListener(this);
		}
	}
	
	
	@Override
	public void onLocatinItemClick(String provincePid, String provinceName, int listIndex) {
		locationText.setText(provinceName);
		//点击位置列表后需要重新设置点击位置的两个索引,重新请求数据，并且设置pullview为双拉形式
		mActivity.mLocationPid = provincePid;
		mActivity.mLocationListIndex = listIndex;
		// refresh dereferences presenter2, so it runs only after the presenter exists.
		if (presenter2 != null) {
			refresh();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden && locationPpw != null && locationPpw.isShowing()) {
			locationPpw.dismiss();
		}
	}
	
	
	@Override
	public void updateRoomlistUI(List<LiveItemBean> mlList, 
    		String showName) {
		// The list contents are replaced with mlList, not appended to, and the label takes the
		// name returned by the presenter.
		locationText.setText(showName);
		mPullRefreshListView.onRefreshComplete();
		liveItems.clear();
		liveItems.addAll(mlList);
		liveAdapter.notifyDataSetChanged();
		setTipVisibility(View.GONE);
	}
	@Override
	public void updateProvincelistUI(List<ProvinceNumBean> mlList,
			String mLocationPid) {
		provinceList = mlList;
		// The pid reported by the presenter overwrites the activity's current selection.
		mActivity.mLocationPid = mLocationPid;
	}
	
	@Override
	public void failed(int status) {
		mPullRefreshListView.onRefreshComplete();
		// The empty-state tip appears only when no rows are loaded, so rows already on screen stay
		// visible after a failure.
		if (liveItems.size() == 0) {
			setTipVisibility(View.VISIBLE);
		}
		ToastUtils.showToast("加载失败，请稍后重试");
	}

	@Override
	public void handlerResultInfo(String tip, String status) {
		// Handled the same way as failed: the tip shows only for an empty list, and the same toast
		// is shown.
		mPullRefreshListView.onRefreshComplete();
		if (liveItems.size() == 0) {
			setTipVisibility(View.VISIBLE);
		}
		ToastUtils.showToast("加载失败，请稍后重试");
	}

    @Override
    public void setViewOnRefresh() {
        mPullRefreshListView.setRefreshing();
    }

    @Override
    public void setViewAtLast() {
        mPullRefreshListView.onRefreshComplete();
        // Switching to pull-down only blocks further load-more until refresh turns BOTH back on.
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        ToastUtils.showToast("已经到最后一页");
    }
}
