/*
 * Shows the live rooms the user follows in a pull-to-refresh list, with a header that either
 * prompts a guest to log in or tells a logged-in user that nobody is live. onCreate and every
 * onResume re-read the login flag, and then loadLiveList decides what to do. A logged-in user
 * always triggers requestLiveInfo. A guest gets cachedLiveItems copied into the shared liveItems
 * list when both exist; otherwise the list is hidden behind the progress bar and a request is
 * sent. requestLiveInfo creates its callback on first use and asks the shared AllLiveEngine for
 * page "1" of "followList". The views set up in onActivityCreated must exist before loadLiveList
 * or updateHeader run.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.adapter.DoubleListViewAdapter;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.engine.AllLiveEngine;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionFragment extends BaseFragment {
	/**
	 * Copy of LoginUtils.isLogin(), refreshed in onCreate, in onResume and when the fragment is
	 * shown again; loadLiveList, requestLiveInfo and updateHeader all read it.
	 */
	private boolean loggedIn;

	Activity activity;
	/** 刷新的ListView */
	PullToRefreshListView refreshListView;
	DoubleListViewAdapter adapter;// 显示直播列表
	ListView listView; // listView的实例对象

	private View headerView;// 头部视图
	private TextView alertText;// 登录状态提示语
	private View loginButton;// 登录按钮

	RelativeLayout progressBar;// 进度条
	/**
	 * List handed to the adapter in onActivityCreated; it is cleared and refilled in place rather
	 * than replaced, so the adapter keeps seeing the same object.
	 */
	List<LiveItemBean> liveItems;
	/**
	 * This class only reads it; while it is null, a guest always goes down the
	 * progress-bar-and-request branch of loadLiveList.
	 */
	List<LiveItemBean> cachedLiveItems;

	private AllLiveEngine liveEngine;// 直播列表引擎
	private AllLiveEngine.OnLiveInfoCallBack liveInfoCallBack;// 直播列表回调

	/** 隐藏进度条 */
	static void hideProgressBar(MyAttentionFragment fragment) {
		// The visibility check makes repeated calls harmless; progressBar must already be set by
		// onActivityCreated.
		if (fragment.progressBar.getVisibility() == View.VISIBLE) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}

	/** 跳转到登录页 */
	static void gotoLogin(MyAttentionFragment fragment) {
		// Uses the activity captured in onCreate as the Intent context.
		fragment.startActivity(new Intent(fragment.activity, UserManagerActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		refreshLoginState();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myattention, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initDefaultTitleBar(null, getActivity().getResources().getDrawable(R.drawable.rooms_fourth_hallright_search_selector), null,
				null, "我关注的", new MyAttentionSearchClickListener(this), null);

		View view = getView();
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.id_pull_to_refresh);
		progressBar=(RelativeLayout) view.findViewById(R.id.rl_progressBar);

		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		headerView = View.inflate(activity, R.layout.attention_gridview_header, null);
		alertText = (TextView) headerView.findViewById(R.id.tv_alert);
		loginButton = headerView.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new MyAttentionRefreshClickListener(this));
		// The header is added before setAdapter below, which older ListView versions require.
		listView.addHeaderView(headerView);
		// Initial header state comes from the login flag read in onCreate; false means a logged-in
		// user sees no hint.
		updateHeader(false);

		refreshListView.setOnRefreshListener(new MyAttentionRefreshListener(this));

		liveItems = new ArrayList<LiveItemBean>();
		adapter = new DoubleListViewAdapter(activity, liveItems);
		listView.setAdapter(adapter);
		// The engine is a shared singleton, fetched only once per fragment instance.
		if (liveEngine == null) {
			liveEngine = AllLiveEngine.getInstance();
		}
	
	}
	
	private void refreshLoginState() {
		if (LoginUtils.isLogin()) {
			loggedIn = true;
		} else {
			loggedIn = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshLoginState();
		loadLiveList();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a guest reloads here when the fragment becomes visible; a logged-in user's list is
		// requested from onResume instead.
		if (!hidden) {
			refreshLoginState();
			if (!loggedIn) {
				loadLiveList();
			}
		}
	}

	/**
	 * 请求直播数据，有额外情况判断
	 */
	private void loadLiveList() {
		if (loggedIn) {
			requestLiveInfo();
		} else {
			// For a guest the argument is ignored, because updateHeader's guest branch always
			// shows the login prompt.
			updateHeader(true);
			// Example: if the cache holds 4 items, liveItems becomes exactly those 4 and the
			// adapter redraws without a network call.
			if (cachedLiveItems != null && liveItems != null) {
				liveItems.clear();
				liveItems.addAll(cachedLiveItems);
				adapter.notifyDataSetChanged();
			} else {
				// INVISIBLE keeps the list's layout space while the spinner covers it.
				listView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				requestLiveInfo();
			}
		}
	}

	/**
	 * 请求直播列表
	 */
	final void requestLiveInfo() {
		if (liveInfoCallBack == null) {
			liveInfoCallBack = new MyAttentionLiveInfoCallback(this);
		}
		// A guest sends an empty uid and encpass, so the same followList request works without an
		// account; the true flag and page "1" are fixed.
		liveEngine.getLiveInfoByPage(loggedIn ? LoginUtils.getLoginUID() : "",
				loggedIn ? SaveUserInfoUtils.getEncpass(PhoneApplication.mContext) : "", true,
				"followList", "1", liveInfoCallBack);
	}
	/**
	 * There are three header states. A guest sees the login text and button with 20dp vertical
	 * padding. A logged-in user with showEmptyHint sees the no-live text without the button.
	 * Otherwise the header collapses to zero padding with both hidden.
	 */
	final void updateHeader(boolean showEmptyHint) {
		if (!loggedIn) {
			alertText.setText("你还未登录，登录后享受更多精彩内容~");
			alertText.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			headerView.setPadding(0,DensityUtil.dip2px(20),0,DensityUtil.dip2px(20));
			// Jumps back to the header so the login prompt is in view.
			listView.setSelection(0);
		} else {
			if (showEmptyHint) {
				alertText.setText("当前还没有主播在直播，去看看下面推荐的~");
				alertText.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				headerView.setPadding(0,DensityUtil.dip2px(20),0,DensityUtil.dip2px(20));
			} else {
				alertText.setVisibility(View.GONE);
				loginButton.setVisibility(View.GONE);
				headerView.setPadding(0,0,0,0);
			}
		}
	}

}
