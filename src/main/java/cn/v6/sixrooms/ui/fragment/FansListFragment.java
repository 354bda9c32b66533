/*
 * Shows a paged list of fans of the logged-in user, of the kind named by the "type_fans" argument,
 * inside a FansActivity host. onActivityCreated finds the views, requests page 1 and registers the
 * header, footer and item listeners. getData lazily creates the list and a MineFansListEngine
 * whose callback is bound to this fragment. The static helpers share the page field: they reset it
 * to 1, or step it back after a failed load.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.engine.MineFansListEngine;
import cn.v6.sixrooms.ui.phone.FansActivity;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseFragment {

	static final String TAG = FansListFragment.class.getSimpleName();

	private View rootView;
	FansActivity fansActivity;
	String fansType;
	ReplyWeiBoListView refreshListView;
	ListView listView;
	TextView tipTextView;
	List<MineFansBean> fansList;
	BaseAdapter adapter;

	/** 获取粉丝列表的引擎 */
	private MineFansListEngine fansListEngine;
	/**
	 * Page of the last request; resetPage sets it to 1 and failRefresh steps it back by one.
	 */
	int page = 1;

	public FansListFragment() {

	}

	static void completeRefresh(FansListFragment fragment) {
		// Ends both the header and the footer refresh, whichever one was running.
		fragment.refreshListView.onHeaderRefreshComplete();
		fragment.refreshListView.onFooterRefreshComplete();
	}

	/**
	 * A failed load steps a next page back, so the next pull-up asks for the same page again.
	 */
	static void failRefresh(FansListFragment fragment) {
		completeRefresh(fragment);
		// For example, a failed load of page 3 leaves page at 2, while page 1 stays at 1.
		if (fragment.page > 1) {
			fragment.page--;
		}
	}

	static int resetPage(FansListFragment fragment) {
		fragment.page = 1;
		return 1;
	}

	public static FansListFragment newInstance() {
		FansListFragment fragment = new FansListFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_fans_list, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		fansActivity = (FansActivity) getActivity();
		// The host must be a FansActivity and "type_fans" must be in the arguments; "angel" only
		// changes the empty-list tip text.
		fansType = getArguments().getString("type_fans");
		
		refreshListView = (ReplyWeiBoListView)rootView.findViewById(R.id.pullToRefresh);
		listView = (ListView)rootView.findViewById(R.id.lv_fans);
		tipTextView = (TextView)rootView.findViewById(R.id.tip_tv);
		if ("angel".equals(fansType))
			tipTextView.setText("当前没有守护");
		// 加载第一页数据
		getData(page + "");

		// 设置刷新监听
		refreshListView.setOnHeaderRefreshListener(new FansListHeaderRefreshListener(this));
		// 设置加载更多监听
		refreshListView.setOnFooterRefreshListener(new FansListFooterRefreshListener(this));
		// 列表项点击监听
		listView.setOnItemClickListener(new FansItemClickListener(this));

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 请求数据
	 * 
	 * @param page 页码
	 */
	public void getData(String page) {
		if(fansList == null){
			fansList = new ArrayList<MineFansBean>();
		}
		if(fansListEngine == null){
			fansListEngine = new MineFansListEngine(new FansListEngineCallback(this));
		}
		// The page string must parse as an integer or parseInt throws; the encpass is read through
		// the host activity.
		fansListEngine.getFansUsers(SaveUserInfoUtils.getEncpass(fansActivity), LoginUtils.getLoginUID(), Integer.parseInt(page), fansType);
	}
}
