/*
 * Shows the signed-in user's followed live rooms in a grid, with a header that asks the user to
 * log in or notes an empty list, and opens a room when a cell is tapped. Views are built once in
 * onActivityCreated. reloadData then hides the grid and shows the refresh spinner, and
 * loadFollowList asks the shared AllLiveEngine for page "1" of "followList" through one lazily
 * created callback. The needScrollTop flag, set by resetData, makes the next reveal do a full
 * reload and makes showHeaderState jump back to the top. Returning from the login screen under
 * request code 9999 triggers a fresh fetch.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.adapter.AttentionAdapter;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.engine.AllLiveEngine;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.ui.view.HeaderGridView;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.PullToRefreshWidgetOptimize;
import cn.v6.zpxcbvn.R;

public class AttentionFragment extends BaseFragment implements
		View.OnClickListener , AdapterView.OnItemClickListener, PullToRefreshWidgetOptimize.OnRefreshListener {

	PullToRefreshWidgetOptimize pullToRefresh;
	HeaderGridView gridView;
	View headerView;
	TextView alertText;	
	View loginView;
	private AllLiveEngine engine;
	AttentionAdapter attentionAdapter;	
	private AllLiveEngine.OnLiveInfoCallBack liveInfoCallBack;
	

	/**
	 * Set by resetData and cleared only in showHeaderState. While it is true, onHiddenChanged does
	 * a full reload instead of a silent fetch.
	 */
	boolean needScrollTop;

	/**
	 * 根据登录状态和关注列表是否为空，更新头部提示
	 */
	void showHeaderState(boolean followListEmpty) {
		// Both views are made visible again because reloadData hides them while a fetch is
		// pending.
		gridView.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.VISIBLE);
		if (!LoginUtils.isLogin()) {
			alertText.setText("\u4f60\u8fd8\u672a\u767b\u5f55\uff0c\u767b\u5f55\u540e\u4eab\u53d7\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9~");
			alertText.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.VISIBLE);
			headerView.setPadding(0, DensityUtil.dip2px(20.0F), 0, DensityUtil.dip2px(20.0F));
		} else if (followListEmpty) {
			alertText.setText("\u5f53\u524d\u8fd8\u6ca1\u6709\u4e3b\u64ad\u5728\u76f4\u64ad\uff0c\u53bb\u770b\u770b\u4e0b\u9762\u63a8\u8350\u7684~");
			alertText.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			headerView.setPadding(0, DensityUtil.dip2px(20.0F), 0, DensityUtil.dip2px(20.0F));
		} else {
			alertText.setVisibility(View.GONE);
			loginView.setVisibility(View.GONE);
			// The message branches add 20dp of padding above and below. Clearing it here keeps an
			// empty header from taking extra space.
			headerView.setPadding(0, 0, 0, 0);
		}
		if (needScrollTop) {
			// Position 0 is the first header cell, so the grid jumps to its very top.
			gridView.setSelection(0);
			needScrollTop = false;
		}
	}

	public static AttentionFragment newInstance() {
		AttentionFragment attentionFragment = new AttentionFragment();
		return attentionFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.attention_fragment_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDefaultTitleBar(null,
				getActivity().getResources().getDrawable(R.drawable.rooms_fourth_hallright_search_selector),
				null, null,
				"我关注的",new AttentionSearchClickListener(this),
				null);
		initViews();
	}

	private void initViews() {
		pullToRefresh = (PullToRefreshWidgetOptimize) getView().findViewById(R.id.pullToRefresh);
		// Only pull-down refresh is used, because loadFollowList always requests the single page
		// "1".
		pullToRefresh.banPullUpRefresh(true);
		pullToRefresh.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		gridView = (HeaderGridView) getView().findViewById(R.id.gv);

		headerView =  View.inflate(gridView.getContext(), R.layout.attention_gridview_header, null);
		alertText = (TextView) headerView.findViewById(R.id.tv_alert);
		loginView = headerView.findViewById(R.id.btn_login);
		loginView.setOnClickListener(this);
		// The header takes the first row of the grid, which onItemClick has to subtract from
		// tapped positions.
		gridView.addHeaderView(headerView);


		attentionAdapter = new AttentionAdapter(getActivity());
		gridView.setAdapter(attentionAdapter);
		pullToRefresh.setOnRefreshListener(this);
		gridView.setOnItemClickListener(this);

		engine = AllLiveEngine.getInstance();
		reloadData();
	}

	private void reloadData() {
		headerView.setVisibility(View.GONE);
		gridView.setVisibility(View.INVISIBLE);
		pullToRefresh.showRefreshing();

		loadFollowList();
	}

	@Override
	public void onRefresh(PullToRefreshWidgetOptimize refreshView) {

		loadFollowList();

	}

	private void loadFollowList() {

		// Created once and reused, so every later fetch hands the engine the same callback
		// instance.
		if (liveInfoCallBack == null) {
			liveInfoCallBack = new AttentionLiveCallBack(AttentionFragment.this);
		}
		// A logged-out user sends empty strings for uid and encpass rather than nulls.
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		String encpass = SaveUserInfoUtils.getEncpass(PhoneApplication.mContext) == null ? "" : SaveUserInfoUtils.getEncpass(PhoneApplication.mContext);
		engine.getLiveInfoByPage(uid, encpass, true, "followList", "1",liveInfoCallBack);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				Intent loginIntent = new Intent(
						getActivity(),
						UserManagerActivity.class);
				getActivity().startActivityForResult(loginIntent, 9999);
				break;

			default:
				break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 9999:
				// resultCode and data are ignored, so a cancelled login also refetches the list.
				loadFollowList();
				break;

			default:
				break;
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (this.needScrollTop) {
				reloadData();
			} else {
				// An ordinary reveal refetches without hiding the grid or showing the spinner.
				loadFollowList();
			}
		}
	}

	public void resetData() {
		needScrollTop = true;
		// While the fragment is hidden the reload waits; onHiddenChanged(false) sees needScrollTop
		// and runs it then.
		if (!isHidden()) {
			reloadData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each header is counted as numColumns positions. With one header and 2 columns, raw
		// positions 0 and 1 become -2 and -1 and are ignored, and raw 2 becomes item 0.
		position = position - gridView.getHeaderViewCount() * gridView.getNumColumns();	
		if (position < 0 || position >= attentionAdapter.getCount()) {
			return;
		}	
		LiveItemBean liveItemBean = (LiveItemBean) attentionAdapter.getItem(position);
		if (liveItemBean == null) {
			return;
		}
		
		Intent intent = new Intent(getActivity(), RoomActivity.class);
		intent.putExtra("rid", liveItemBean.getRid());
		intent.putExtra("ruid", liveItemBean.getUid());
		getActivity().startActivity(intent);
	}

}
