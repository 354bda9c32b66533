/*
 * Serves as the abstract base for one page of the live-hall pager. It builds a shared layout, made
 * of an optional top view, a subclass-supplied pull-to-refresh list, a tip label and a back-to-top
 * button, and fills it with live rooms through an AllLivePresenter. onActivityCreated wires the
 * views, adapter and listeners, requests the first page for currType, and only then calls the
 * subclass hook activityCreated. The presenter is created lazily by ensurePresenter, and
 * acquireLivesSuccess and acquireLivesFailed are the handlers that end a load and clear isLoading.
 * Subclasses choose the list widget, the adapter, the header and whether pull-up loading is
 * allowed.
 */
package cn.v6.sixrooms.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.presenter.AllLivePresenter;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveHallPagerFragment extends Fragment {

	/**
	 * Argument key read in onCreate. The arguments Bundle must be set, because its result is
	 * dereferenced without a null check.
	 */
	public static final String FRAGMENTTYPE = "fragmentType";
	private static final String TAG = BaseLiveHallPagerFragment.class.getSimpleName();
	private String fragmentType; 
	private View rootView;
	private LinearLayout topContainer;
	private FrameLayout dataContainer;
	public PullToRefreshListView mPullRefreshListView;
	public HallActivity mActivity;
	private LiveHallFragment liveFragment; //父fragment
	public AbsListView mListView;	
	private AllLivePresenter presenter;
	public List<LiveItemBean> liveItems;
	protected BaseAdapter liveAdapter;
	/**
	 * Starts equal to fragmentType and is the type sent with every presenter request. It is
	 * public, so other code can switch what is fetched.
	 */
	public String currType;
	
	ImageView backToTopView;
	TextView tipView;
	/**
	 * Keeps refresh calls from overlapping. It also tells acquireLivesSuccess that a refresh has
	 * just ended. getFirstPageDate does not set it, so the first successful load leaves the pull
	 * mode as the subclass set it.
	 */
	boolean isLoading = false; //显示是否在刷新
	/**
	 * All of its pending callbacks are removed in onDestroyView.
	 */
	Handler handler = new Handler();
	
	/**
	 * 获取直播列表失败的回调处理
	 */
	void acquireLivesFailed() {
		// Stops the spinner and clears isLoading so the next pull can try again.
		mPullRefreshListView.onRefreshComplete();
		isLoading = false;
		mActivity.showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}
	
	public String getFragmentType() {
		return fragmentType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		fragmentType = args.getString(FRAGMENTTYPE);
		currType = fragmentType; //初始化
		LogUtils.i(TAG, "onCreate ____"+fragmentType + " , currType = "+currType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.i(TAG, "onCreateView ____"+fragmentType);
		rootView = inflater.inflate(R.layout.hall_live_viewpager_base_item, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.i(TAG, "onActivityCreated ____"+fragmentType);
		// The host must be a HallActivity, because the cast and its liveFragment field are used
		// directly.
		mActivity = (HallActivity) getActivity();
		liveFragment = mActivity.liveFragment;
		topContainer = (LinearLayout) rootView.findViewById(R.id.ll_top);
		dataContainer = (FrameLayout) rootView.findViewById(R.id.fl_data);
		
		View headView = initTopView();
		if (headView != null) {
			topContainer.addView(headView);
		}
		mPullRefreshListView = initPullToRefreshView();	
		
		mListView = mPullRefreshListView.getRefreshableView();
		mListView = mListView;
		
		dataContainer.addView(mPullRefreshListView);
		tipView = (TextView) rootView.findViewById(R.id.tip_tv); 
		backToTopView = (ImageView) rootView.findViewById(R.id.iv_backToTop);
		// The list is created once and handed to the adapter. acquireLivesSuccess refills this
		// same instance, so the adapter sees new data after notifyDataSetChanged.
		liveItems = new ArrayList<LiveItemBean>();		
		liveAdapter = getLiveAdapter(mActivity, liveItems);
		
		backToTopView.setOnClickListener(new BackToTopClickListener(this));
		mListView.setOnScrollListener(new ListScrollListener(this));
		mPullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));	
		
		tipView.setOnClickListener(new TipClickListener(this));	
		mListView.setAdapter(liveAdapter);
				
		// The first page is requested before the subclass hook runs. activityCreated therefore
		// finds the views and adapter ready, but the data may not have arrived yet.
		getFirstPageDate();
		//child fragment 
		activityCreated();
	}
	
	/**
	 * child fragment 实现onActivityCreated的方法接口
	 */
	public abstract void activityCreated();
	
	/**
	 * 直播列表刷新
	 */
	protected void refresh(){
		//如果正在加载中，则不用再执行加载
		if (isLoading) {
			return;
		}		
		
		isLoading = true;
		ensurePresenter();
		presenter.onRefresh(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(getActivity()), currType);
	}	

	/**
	 * 直播列表加载更多
	 */
	protected void loadMore(){
		ensurePresenter();
		// Unlike refresh, this neither checks nor sets isLoading.
		presenter.onLoadMore(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(getActivity()), currType);
	}
	
	private void ensurePresenter() {
		if (presenter == null) {
			presenter = new AllLivePresenter();
			// 设置处理回调
			presenter.setLiveViewListener(new PresenterViewListener(this));
		}
	}
	
	
	/**
	 * 是否禁止pull to refresh 上拉
	 */
	public boolean banPullUpToGetMore() {		
		// Subclasses override this to return true and keep pull-up loading off after a refresh.
		return false;
	}
	
	/**
	 * 获取pull to refresh 的对象
	 * @return  accord to the  biz,different pull-refresh type 
	 */
	public abstract PullToRefreshListView initPullToRefreshView();	
	/**
	 * 获取子pager fragment的头部，特殊view
	 */
	public View initTopView() {
		return null;
	}
	
	/**
	 * 获取子pager fragment的adapter
	 */
	public abstract BaseAdapter getLiveAdapter(Context mActivity,
			List<LiveItemBean> liveItem);	
	
	/**
	 * 等到数据
	 */
	public void getFirstPageDate(){
		ensurePresenter();
		presenter.init(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(mActivity), currType);	
	}
	
	/**
	 *  跳转到 房间
	 * @param rid	房间id
	 * @param ruid	主播id
	 */
	public void enterRoom(String rid, String ruid) {
		Intent intent = new Intent(mActivity, RoomActivity.class);
		intent.putExtra("rid", rid);
		intent.putExtra("ruid", ruid);
		mActivity.startActivityForResult(intent, 1);
	}
	
	/**
	 * 获取直播列表成功的回调处理
	 * @param liveItems
	 * @param bean
	 * @param beanList
	 */
	@SuppressLint("InflateParams") 
	protected void acquireLivesSuccess(List<LiveItemBean> liveItems, String bean, ArrayList<LiveTypeBean> beanList) {
		// Only an empty "followList" result shows the tip, with no text and an image background.
		// For example, "followList" with 0 items shows it, while the same type with 3 items, or
		// any other type, hides it.
		if ("followList".equals(bean)&&(liveItems.size() == 0)) {
			tipView.setText("");
			tipView.setBackgroundResource(R.drawable.hall_followlist_no_online);
			tipView.setVisibility(View.VISIBLE);
		}else{
			tipView.setVisibility(View.GONE);
		}
		mPullRefreshListView.onRefreshComplete();
		// The parameter shadows the field, so this.liveItems names the adapter's list, which is
		// cleared and refilled in place.
		this.liveItems.clear();
		this.liveItems.addAll(liveItems);
		liveAdapter.notifyDataSetChanged();		
		// 刷新结束后放开上拉接口
		if (isLoading && !banPullUpToGetMore()) {
			// Mode.BOTH turns pull-up loading on, but only when this result ended a refresh and
			// the subclass allows it.
			mPullRefreshListView.setMode(Mode.BOTH);
		}
		isLoading = false;
	}
	
	
	/**
	 * 设置tip view的 显示隐藏状态
	 * @param visibility
	 */
	protected void setTipVisibility(int visibility) {
		tipView.setVisibility(visibility);
	}
	
	public BaseLiveHallPagerFragment() {
		super();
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putFragment needs a fragment that is currently in the manager, so the save is skipped
		// when the fragment is not added.
		if (isAdded()) {
			getFragmentManager().putFragment(outState, "mFragment", this);
		}
	}
	
	


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null token removes every pending callback and message, so nothing posted runs against
		// destroyed views.
		handler.removeCallbacksAndMessages(null);
	}

	

	/**
	 *  滚动到list最顶部
	 */
	protected void scrollToTop() {
		// Scrolls with animation rather than jumping, and is used by the back-to-top action.
		mListView.smoothScrollToPosition(0);
	}

}
