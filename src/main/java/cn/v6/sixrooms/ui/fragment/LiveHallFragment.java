/*
 * Shows the live hall as tabbed pages: a ScrollIndicatorView and an OnLineViewPager are joined by
 * an IndicatorViewPager, with one page per type string in fragmentTypeList. The adapter turns each
 * type into a tab title through HallInfoUtils and into a page fragment through
 * HallPagerFragmentFactory, so the list order decides tab order. The fragmentTypeList starts as
 * the eight defaults. The same list instance is shared by the adapter and, once created, the
 * column-type popup. Click handling opens the sliding pane of HallActivity, the search screen, the
 * column-type popup, and a mobile-star panel. The panel's tip button requests stars through
 * GainMobileStarsEngine when a user is logged in.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.engine.GainMobileStarsEngine;
import cn.v6.sixrooms.ui.IM.IMSearchActivity;
import cn.v6.sixrooms.ui.fragment.factory.HallPagerFragmentFactory;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.utils.AppSclickManager;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.HallInfoUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ColumnTypeFloating;
import cn.v6.sixrooms.widgets.phone.OnLineViewPager;
import cn.v6.zpxcbvn.R;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播大厅页面
 */
public class LiveHallFragment extends BaseFragment implements View.OnClickListener{

	
	static final String TAG = LiveHallFragment.class.getSimpleName();
	
	public List<String> fragmentTypeList;
	
	private View rootView;
	private OnLineViewPager viewPager;
	private ImageView leftButton,rightButton;
	HallLiveViewpagerAdapter pagerAdapter;
	public IndicatorViewPager indicatorViewPager;
	private RelativeLayout titleLayout;
	/**
	 * Set in onCreate from getActivity(); onCreateView uses it to build the tab inflater and
	 * indicator bar.
	 */
	Context context;
	/**
	 * Created lazily on the first tap of the more switch and reused after that.
	 */
	ColumnTypeFloating typePopup;
	private View searchButton;
	private RelativeLayout moreSwitch;
	private View emptyView;
	RelativeLayout mobileStarLayout;
	private GainMobileStarsEngine mobileStarsEngine;
	private ImageView mobileStarTip,mobileStarClose;
	private Handler handler = new Handler();
	private ScrollIndicatorView indicatorView;
	public static List<EventBean> beanList;
	
	/** 
	 * 用于加载tab标题项
	 */
	LayoutInflater inflater;
	
	/**
	 * Anonymous ArrayList subclass filled by an instance initializer: eight type strings whose
	 * order gives tab positions 0 to 7.
	 */
	private final List<String> defaultTypeList = new ArrayList<String>() {
		{
			add("");
			add("mlive");
			add("location");
			add("u0");
			add("u1");
			add("u2");
			add("u3");
			add("male");
		}
	};
	
	public static LiveHallFragment newInstance() {
		LiveHallFragment fragment = new LiveHallFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.phone_fragment_livehell, container,
				false);
		titleLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_title_under);
		emptyView = rootView.findViewById(R.id.empty_view);
		leftButton = (ImageView) rootView.findViewById(R.id.hall_left);
		rightButton = (ImageView) rootView.findViewById(R.id.hall_right);
		mobileStarLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_mobileStar);
		mobileStarTip = (ImageView) rootView.findViewById(R.id.iv_mobileStar_tip);
		mobileStarClose = (ImageView) rootView
				.findViewById(R.id.iv_mobileStar_close);
		
		// Must be set before the adapter is attached below, because getViewForTab inflates through
		// it.
		this.inflater = LayoutInflater.from(context);
		
		indicatorView = (ScrollIndicatorView) rootView.findViewById(R.id.indicator);
		DrawableBar drawableBar = new DrawableBar(context, R.drawable.hall_indicator);
		indicatorView.setScrollBar(drawableBar);
		viewPager = (OnLineViewPager) rootView.findViewById(R.id.viewPager);
		moreSwitch = (RelativeLayout) rootView.findViewById(R.id.hall_more_switch);
		indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
		searchButton = rootView.findViewById(R.id.btn_search);
		
		mobileStarsEngine = new GainMobileStarsEngine(new GainStarsCallback(this));

		indicatorView.setOnTransitionListener(new TitleColorTransitionListener(this));
		// Keeps one page on each side of the current page alive instead of destroying it.
		viewPager.setOffscreenPageLimit(1);

		// Assigns the same instance, not a copy, so any change through fragmentTypeList also
		// changes defaultTypeList.
		fragmentTypeList = defaultTypeList;
		// Uses the child fragment manager, so the page fragments belong to this fragment rather
		// than the activity.
		pagerAdapter = new HallLiveViewpagerAdapter(this, getChildFragmentManager(), fragmentTypeList);
		indicatorViewPager.setAdapter(pagerAdapter);
		
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorPageChangeListener(this));
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		mobileStarLayout.setOnClickListener(this);
		mobileStarTip.setOnClickListener(this);
		mobileStarClose.setOnClickListener(this);
		moreSwitch.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		return rootView;
	}
	
	/**
	 * isVisible takes a View visibility constant such as View.VISIBLE or View.GONE. The null check
	 * on mobileStarTip skips the call before onCreateView has found the views.
	 */
	public void setMoblieStarImageVisibility(int isVisible){
		if (mobileStarTip!=null) {
			mobileStarLayout.setVisibility(isVisible);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hall_left:
			((HallActivity)getActivity()).slidingPaneLayout.smoothSlideOpen();
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.TOP_BANANER, AppSclickManager.Mod.UPANEL);
			break;
		case R.id.hall_right:
			if(!FastDoubleClickUtil.isFastDoubleClick()){
				// Both this button and btn_search open IMSearchActivity. The enter animation is
				// activity_in and the exit animation is 0, meaning none.
				startActivity(new Intent(getActivity(),IMSearchActivity.class));
				getActivity().overridePendingTransition(R.anim.activity_in, 0);
			}
			break;
		case R.id.hall_more_switch:
			if (typePopup == null) {
				// The popup captures the list reference held at creation time; a later
				// reassignment of fragmentTypeList is not seen by an existing popup.
				typePopup = new ColumnTypeFloating(context, fragmentTypeList, new ColumnTypeClickListener(this));
			} 
			// Anchored below emptyView, not below the switch that was tapped.
			typePopup.showAsDropDown(emptyView);
			break;
		case R.id.btn_search:
			if(!FastDoubleClickUtil.isFastDoubleClick()){
				startActivity(new Intent(getActivity(),IMSearchActivity.class));
				getActivity().overridePendingTransition(R.anim.activity_in, 0);
			}
			break;
			
		case R.id.iv_mobileStar_tip:
			if (GlobleValue.getUserBean() == null) {
				((HallActivity)context).tipLogin();
			} else {
				mobileStarsEngine.sendGetMobileStarsRequest(GlobleValue.getUserBean().getId(),
						SaveUserInfoUtils.getEncpass(context), "r");
			}
			break;
		case R.id.iv_mobileStar_close:
			
			// GONE removes the panel from layout; setMoblieStarImageVisibility can show it again.
			mobileStarLayout.setVisibility(View.GONE );
			
			break;
		default:
			break;
		}
	}

	/**
	 * Static nested adapter that reaches the fragment only through hallFragment, which it uses for
	 * the tab inflater.
	 */
	static class HallLiveViewpagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		final LiveHallFragment hallFragment;
		private List<String> fragmentTypes;
		
		/**
		 * 获取当前的页面类型列表
		 * 
		 * @return 当前的页面类型列表
		 */
		public List<String> getFragmentTypeList() {
			return fragmentTypes;
		}

		/**
		 * Replaces the list and notifies. Since getItemPosition returns POSITION_NONE, every
		 * existing page is dropped and rebuilt from the new list.
		 */
		public void setFragmentTypeList(List<String> fragmentTypeList) {
			this.fragmentTypes = fragmentTypeList;
			notifyDataSetChanged();
		}
		

		public HallLiveViewpagerAdapter(LiveHallFragment hallFragment,FragmentManager fragmentManager,List fragmentTypeList) {
			super(fragmentManager);
			this.hallFragment = hallFragment;
			fragmentTypes = fragmentTypeList;
		}


		@Override
		public int getCount() {
			// A null list yields zero pages and zero tabs instead of failing.
			return fragmentTypes == null ? 0 : fragmentTypes.size();
		}
		

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
			
				// The tab layout's root must be a TextView, because the reused or new view is cast
				// to TextView below.
				convertView = hallFragment.inflater.inflate(R.layout.hall_title_tab_item, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(HallInfoUtils.parseTypeToTitle(fragmentTypes.get(position)));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			String s = fragmentTypes.get(position);
			LogUtils.i(LiveHallFragment.TAG,"getFragmentForPage_____position = " + position + ", mFragmentTypeList = " + fragmentTypes);
			// A new page fragment is created for each position on request. Pages with the same
			// type string get separate instances.
			return HallPagerFragmentFactory.createFragment(s);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager that no existing page keeps its place, so
			// notifyDataSetChanged recreates them all.
			return PagerAdapter.POSITION_NONE;
		}
		}
}
