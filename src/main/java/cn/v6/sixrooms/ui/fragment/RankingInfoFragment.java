/*
 * Shows a ranking list screen with a title bar, a list with a thin gray spacer header, a loading
 * spinner and a radio group of tabs, then asks RankingEngine for the rankings using the saved
 * encpass. The engine reports through RankingInfoCallback, and rankingMap caches rankings by tab
 * and then by sub-tab. updateList reads the list for currentTab and subTab from that cache into
 * the adapter. While a request runs, the spinner is shown and the list hidden, and showContent
 * reverses that. update() sends a new request only when nothing is cached.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.RankingAdapter;
import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.engine.RankingEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RankingInfoFragment extends BaseFragment implements View.OnClickListener{

	ArrayList<RankingBean> currentList;

	private RelativeLayout loadingView;

	private RankingEngine engine = null;
	int currentTab = 0;
	int subTab = 0;
	/**
	 * Cache of fetched rankings, keyed first by tab index and then by sub-tab index. Null or empty
	 * means nothing has been loaded, which is the condition update() tests before requesting
	 * again.
	 */
	HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>> rankingMap;

	RankingAdapter adapter;
	ListView listView;

	private AdapterView.OnItemClickListener itemClickListener = new RankingInfoItemClickListener(this);
	List<String> tabNames;

	public static RankingInfoFragment newInstance() {
		return new RankingInfoFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_ranking_info, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Resources resources = getResources();

		//设置三级标题栏默认属性
		Drawable leftBg = resources.getDrawable(R.drawable.default_titlebar_back_selector);
		Drawable rightBg = null;
		String title = resources.getString(R.string.list_star);
		View.OnClickListener leftOnListener = new RankingInfoToggleListener(this);
		initDefaultTitleBar(null, leftBg, rightBg, null, title, null, leftOnListener, null, null);

		// Tab titles come from the ranking_drop_down array, so every index passed to selectTab
		// must be a valid index into it.
		tabNames = Arrays.asList(getActivity().getResources().getStringArray(R.array.ranking_drop_down));
		
		View view = getView();
		listView = (ListView) view.findViewById(R.id.ranking_bottom_lv);
		View fakeHeader = new View(getActivity());  //添加FakeHeaderView
		fakeHeader.setBackgroundColor(Color.parseColor("#f3f3f3"));
	    fakeHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(8)));
	    // With this header in place, list position 0 is the 8dp spacer, so positions seen by the
	    // item click listener are one ahead of the adapter's rows.
	    listView.addHeaderView(fakeHeader);
		listView.setOnItemClickListener(itemClickListener);
		loadingView = (RelativeLayout) view.findViewById(R.id.center_pb);

		engine = new RankingEngine(new RankingInfoCallback(this));
		
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tab);
		radioGroup.setOnCheckedChangeListener(new RankingInfoCheckedListener(this));
		//如果从别的Activity传递过来排行榜，则优先显示排行榜列表
		Bundle bundle = getArguments();
		// An argument bundle chooses the starting tab. getInt returns 0 when "position" is absent,
		// so both paths can land on tab 0.
		if(bundle != null) {
			selectTab(bundle.getInt("position"));
		} else {
			selectTab(0);
		}
		
		loadRankingList();
	}

	protected void update() {
		//如果没有缓存则重新启动接口请求
		if(rankingMap == null || (rankingMap != null && rankingMap.size() <= 0)){
			loadRankingList();
		}
	}

	final void showContent() {
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	private void loadRankingList() {
		
		// With no host activity the fragment is detached, so no views are touched and no request
		// is made.
		if(getActivity() == null){
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// Without a network no request is sent. The toast explains why, and showContent removes
		// the spinner so the screen does not stay in the loading state.
		if (NetworkState.checkNet(getActivity())) {
			String encpass = SaveUserInfoUtils.getEncpass(getActivity());
			engine.getRankingListView(encpass);
		} else {
			((BaseFragmentActivity)getActivity()).showToast(getActivity().getResources().getString(R.string.tip_no_network));
			showContent();
		}
	}

	/**
	 * The title and currentTab always change. The sub-tab reset to 0 and the redraw happen only
	 * once an adapter exists.
	 */
	private void selectTab(int tabId) {
		setTitleText(tabNames.get(tabId));
		currentTab = tabId;
		if (adapter != null) {
			adapter.setTitle(currentTab);
			subTab = 0;
			updateList();
		}
	}

	final void updateList() {
		if (rankingMap != null && adapter != null) {
			// The cache is looked up by tab first and sub-tab second, matching the nesting of
			// rankingMap.
			currentList = rankingMap.get(currentTab).get(subTab);
			adapter.setList(currentList);
			adapter.notifyDataSetChanged();
		}
		// Turning stack-from-bottom on and then off makes the list lay itself out again, and it
		// ends in normal top-down stacking.
		if (listView.isStackFromBottom() == false) {
			listView.setStackFromBottom(true);
		}
		listView.setStackFromBottom(false);
	}


	@Override
	public void onClick(View v) {
		
	}
	public void clickRanking(){
	}
}
