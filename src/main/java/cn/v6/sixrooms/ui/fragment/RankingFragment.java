/*
 * Shows the star ranking list inside RankingListActivity, with a loading layout that is swapped
 * for the list by showContent. getDate runs on every resume but only fetches when the host is
 * attached, rankingBeans is still empty and the network check passes; it then sends the stored
 * encpass to RankingEngine. The engine callback and the item-click and close listeners are all
 * constructed with this fragment. addTopThree groups the first three entries of a longer list into
 * one TotalRankingBean.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.RankingFragmentAdapter;
import cn.v6.sixrooms.bean.TotalRankingBean;
import cn.v6.sixrooms.engine.RankingEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.RankingListActivity;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单详情
 */
public class RankingFragment extends BaseFragment {
	private final static String TAG = RankingFragment.class.getSimpleName();
	/** 根布局 */
	private View rootView;
	/** 加载界面 */
	RelativeLayout loadingLayout;
	/** 内容ListView */
	ListView contentListView;
	/** 排行榜列表数据适配器 */
	RankingFragmentAdapter rankingAdapter;
	/** 排行榜引擎 */
	private RankingEngine rankingEngine = null;
	
	/**
	 * Set in onAttach by casting the host, so attaching to any other activity type throws
	 * ClassCastException.
	 */
	RankingListActivity rankingActivity;
	
	/** 排行榜列表数据源 */
	List<TotalRankingBean> rankingBeans = new ArrayList<TotalRankingBean>();

	/**
	 * Bound to the looper of the thread that constructs the fragment; onDestroy clears everything
	 * pending on it.
	 */
	Handler handler = new Handler();

	/** 源列表多于3项时，把前3项合成一项加入目标列表 */
	static void addTopThree(List source, List target) {
		// Needs strictly more than 3 items. With 5 items, items 0–2 become one bean's sub-list;
		// with exactly 3, nothing is added. subList is a view, so later changes to source show
		// through it.
		if (source.size() > 3) {
			TotalRankingBean bean = new TotalRankingBean();
			bean.setBeans(source.subList(0, 3));
			target.add(bean);
		}
	}

	/** 隐藏加载界面，显示列表 */
	static void showContent(RankingFragment fragment) {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.contentListView.setVisibility(View.VISIBLE);
	}

	public static RankingFragment newInstance() {
		return new RankingFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_ranking, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getResources().getString(R.string.list_star), new RankingFragmentCloseListener(this) , null);
		rootView = getView();
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.center_pb);
		contentListView = (ListView) rootView.findViewById(R.id.ranking_content_lv);
		contentListView.setOnItemClickListener(itemClickListener);

		// The engine is created here, so getDate depends on onActivityCreated having run; onResume
		// comes after it in the lifecycle.
		rankingEngine = new RankingEngine(new RankingFragmentCallback(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rankingActivity = (RankingListActivity) activity;
	}

	/** 获取排行榜数据 */
	public void getDate() {
		if (getActivity() != null) {
			// The empty-list check stops a refetch on every resume once data exists.
			if (rankingBeans.size() == 0) {
				if (NetworkState.checkNet(getActivity())) {
					loadingLayout.setVisibility(View.VISIBLE);
					contentListView.setVisibility(View.GONE);
					String encpass = SaveUserInfoUtils.getEncpass(getActivity());
					// The result arrives through RankingFragmentCallback; the loading layout stays
					// visible until showContent is called.
					rankingEngine.getRankingListView(encpass);
				} else {
					((BaseFragmentActivity) getActivity()).showToast(getActivity().getResources().getString(R.string.tip_no_network));
				}
			}
		}
	}

	/** 排行榜列表数据每项item的点击事件 */
	private AdapterView.OnItemClickListener itemClickListener = new RankingFragmentItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null drops every pending callback and message, so none runs after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		getDate();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
