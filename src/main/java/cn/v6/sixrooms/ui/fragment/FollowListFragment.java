/*
 * Shows a paged follow list for the logged-in user, of the kind named by the "type_follow"
 * argument, inside a FollowActivity host. onActivityCreated finds the views, requests page 1 and
 * wires the header, footer and item listeners to this fragment. getData lazily creates the list
 * and a FollowListEngine whose callback is bound here. The static helpers end the refresh
 * animations, reset the page to 1 and set the dataNotify flag.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.FollowUserAdapter;
import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.engine.FollowListEngine;
import cn.v6.sixrooms.ui.phone.FollowActivity;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseFragment {

	static final String TAG = FollowListFragment.class.getSimpleName();
	/**
	 * Set to true by markDataNotify; within this class only setIsDataNOtify can clear it again.
	 */
	boolean dataNotify = false;
	public boolean isDataNOtify() {
		return dataNotify;
	}

	public void setIsDataNOtify(boolean isDataNOtify) {
		this.dataNotify = isDataNOtify;
	}

	FollowActivity followActivity;
	private View rootView;
	String followType;
	ReplyWeiBoListView refreshListView;
	ListView listView;
	TextView tipTextView;
	List<FollowUserBean> followList;
	FollowUserAdapter adapter;

	/** 获取关注（粉丝）列表的引擎 */
	private FollowListEngine followListEngine;
	/**
	 * Page of the last request; resetPage puts it back to 1.
	 */
	int page = 1;

	public FollowListFragment() {

	}

	static void completeRefresh(FollowListFragment fragment) {
		fragment.refreshListView.onHeaderRefreshComplete();
		fragment.refreshListView.onFooterRefreshComplete();
	}

	static boolean markDataNotify(FollowListFragment fragment) {
		// Returns true so it can be used inside an expression.
		fragment.dataNotify = true;
		return true;
	}

	static int resetPage(FollowListFragment fragment) {
		fragment.page = 1;
		return 1;
	}

	public static FollowListFragment newInstance() {
		FollowListFragment fragment = new FollowListFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_follow_list, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The host must be a FollowActivity and "type_follow" must be in the arguments, or the
		// cast fails or followType is null.
		followActivity = (FollowActivity) getActivity();
		followType = getArguments().getString("type_follow");

		refreshListView = (ReplyWeiBoListView)rootView.findViewById(R.id.pullToRefresh);
		listView = (ListView)rootView.findViewById(R.id.lv_follow);
		tipTextView = (TextView)rootView.findViewById(R.id.tip_tv);

		// 加载第一页数据
		getData(page + "");

		// 设置刷新监听
		refreshListView.setOnHeaderRefreshListener(new FollowHeaderRefreshListener(this));
		// 设置加载更多监听
		refreshListView.setOnFooterRefreshListener(new FollowFooterRefreshListener(this));
		// 列表项点击监听
		listView.setOnItemClickListener(new FollowItemClickListener(this));

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 请求数据
	 *
	 * @param page 页码
	 */
	public void getData(String page) {
		if (followList == null) {
			followList = new ArrayList<FollowUserBean>();
		}
		if (followListEngine == null) {
			followListEngine = new FollowListEngine(new FollowListCallback(this));

		}
		// The page string goes to the engine as it is, together with a fixed last argument "t".
		followListEngine.getFollowUsers(SaveUserInfoUtils.getEncpass(followActivity), LoginUtils.getLoginUID(), page, followType, "t");
	}
}
