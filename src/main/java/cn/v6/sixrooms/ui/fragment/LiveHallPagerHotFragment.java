/*
 * Builds the hot tab of the live hall: a header with an image banner carousel sits above a
 * pull-to-refresh live list that only pulls from the top. activityCreated inflates the header once
 * and adds it to the list. It reuses LiveHallFragment.beanList when that is set; otherwise it asks
 * an EventListEngine for the events. setupBanner joins eventBeans to the banner adapter, the
 * indicator dots and a repeating Timer. updatePoint moves the selected dot using currentPoint.
 * onDestroy cancels the timer and task and clears handler2, and the lifecycle callbacks keep the
 * paused flag current.
 */
package cn.v6.sixrooms.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.DoubleListViewAdapter;
import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.engine.EventListEngine;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.BannerViewPager;
import cn.v6.sixrooms.widgets.phone.ViewPagerScroller;
import cn.v6.sixrooms.widgets.phone.banner.BannerAdapter;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Title: LiveHallPagerHotFragment</p>
 * <p>Description: 直播大厅热门Fragment</p>
 */
public class LiveHallPagerHotFragment extends BaseLiveHallPagerFragment {
	
	private RelativeLayout bannerLayout;
	BannerViewPager bannerPager;
	LinearLayout pointLayout;
	
	private Timer scrollTimer;
	private TimerTask scrollTask;
	
	/**
	 * Backing list for the BannerAdapter. activityCreated may replace it with
	 * LiveHallFragment.beanList. setupBanner takes eventBeans.size() as a modulus, so the list
	 * must be non-empty when the banner is built.
	 */
	List<EventBean> eventBeans = new ArrayList<EventBean>();
    
    /**
     * Index of the dot currently drawn as selected. updatePoint reads it as the old dot and then
     * moves it to the new position.
     */
    int currentPoint = 0;

    boolean firstLoad = true;
	
	private AdapterView.OnItemClickListener itemClickListener = new EventItemClickListener(this);
	
	private ViewPager.OnPageChangeListener pageChangeListener = new HotPageChangeListener(this);
	
	private EventListEngine eventEngine;

    //headerView
    private LinearLayout headerLayout;    //标题头布局
    private View whiteBar;

    /**
     * True from onViewCreated and onPause until onResume runs.
     */
    boolean paused = false;

	/**
	 * 切换当前选中的指示点
	 */
	static void updatePoint(LiveHallPagerHotFragment fragment, int position) {
		// getChildAt returns null for an index outside the dot row, so an out-of-range position
		// changes nothing and currentPoint stays as it was. With 3 dots, currentPoint 0 and
		// position 2, dot 0 gets the normal image, dot 2 gets the current image, and currentPoint
		// becomes 2.
		View oldPoint = fragment.pointLayout.getChildAt(fragment.currentPoint);
		View newPoint = fragment.pointLayout.getChildAt(position);
		if (oldPoint != null && newPoint != null) {
			ImageView oldPointView = (ImageView) oldPoint;
			ImageView newPointView = (ImageView) newPoint;
			oldPointView.setImageResource(R.drawable.rooms_third_banner_feature_point);
			newPointView.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
			fragment.currentPoint = position;
		}
	}

	/**
	 * The type is stored in the arguments under the key "fragmentType".
	 */
	public static LiveHallPagerHotFragment newInstance (String fragmentType) {
		LiveHallPagerHotFragment liveHallPagerHotFragment = new LiveHallPagerHotFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragmentType", fragmentType);
		liveHallPagerHotFragment.setArguments(bundle);
		return liveHallPagerHotFragment;
	}
	
	@Override
	public BaseAdapter getLiveAdapter(Context context,
			List<LiveItemBean> liveItems) {
		return new DoubleListViewAdapter(mActivity, liveItems);
	}

	GameParamsEngine gameParamsEngine = null;
	
	@Override
	public PullToRefreshListView initPullToRefreshView() {
		mPullRefreshListView = (PullToRefreshListView) View.inflate(mActivity, R.layout.header_gridview, null);
		// Only pull-down refresh is enabled, which matches banPullUpToGetMore returning true.
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		return mPullRefreshListView;
	}

	@Override
	public void activityCreated() {
		// The header views are created only on the first call, so later calls reuse the same
		// banner, pager and dot container.
		if(headerLayout == null) {
			headerLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.live_hall_head_remen, null);
			whiteBar = headerLayout.findViewById(R.id.white_bar);
			//banner整个布局
			bannerLayout = (RelativeLayout) headerLayout.findViewById(R.id.banner);
			//图片轮播viewpager
			bannerPager = (BannerViewPager) headerLayout.findViewById(R.id.banner_pager);
			bannerPager.setOffscreenPageLimit(1);
			//图片指示标线性布局容器
			pointLayout = (LinearLayout) headerLayout.findViewById(R.id.banner_point_linear);
		}
		
		// A null shared list means no events are cached yet, so they are requested. Otherwise the
		// cached list is reused, and the banner is built only when it has entries, which keeps the
		// modulus in setupBanner away from zero.
		if (LiveHallFragment.beanList == null) {
			ensurePresenter();
		} else {
			eventBeans = LiveHallFragment.beanList;
			if (eventBeans.size() > 0) {
				setupBanner(eventBeans.size());
			}
		}
		
		((ListView)mListView).addHeaderView(headerLayout);//添加顶部headerview
	}

	@Override
	public boolean banPullUpToGetMore() {
		return true;
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Every pull-down refresh also requests the banner events again.
		ensurePresenter();
	}

	private void ensurePresenter() {
		if (eventEngine == null) {
			eventEngine = new EventListEngine(new EventListCallback(this));
		}
        // Logged-in users send their id and encpass. Without a stored id, the visitor id is sent
        // with an empty encpass.
        String userid = Provider.readId(mActivity);
        String encpass = Provider.readEncpass(mActivity);
        if (TextUtils.isEmpty(userid)){
            userid = SaveUserInfoUtils.getVisitorId(mActivity);
            encpass = "";
        }

		eventEngine.getEventList(userid, encpass, "2.1");
	}
	

	@Override
	public void onDestroy() {
		// Setting the timer to null lets a later setupBanner call create a new one. handler2 is
		// emptied before super.onDestroy so that queued banner messages do not run after teardown.
		if (scrollTimer != null) {
			scrollTimer.purge();
            scrollTimer.cancel();
            scrollTimer = null;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		handler2.removeCallbacksAndMessages(null);//取消所有消息和回调
        super.onDestroy();
	}
	
	
	final void setupBanner (int bannerNum) {
		bannerLayout.setVisibility(View.VISIBLE);
		try {
            Field mScroller;
            // Reflection swaps ViewPager's private mScroller for a ViewPagerScroller. If any of
            // the caught exceptions is thrown, it is ignored and the pager keeps its default
            // scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(bannerPager.getContext());
            mScroller.set(bannerPager, scroller);
        } catch(NoSuchFieldException e) {
            
        } catch (IllegalArgumentException e) {
            
        } catch (IllegalAccessException e) {
            
        }
		bannerPager.setOnPageChangeListener(pageChangeListener);
	
		bannerPager.addScrollListener(new BannerScrollListener(this));
		
		BannerAdapter bannerAdapter = new BannerAdapter(mActivity, eventBeans);
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.addOnItemClickListener(itemClickListener);
	
		
		//无限轮播核心代码
		int targetPosition = 32767 - 32767 % eventBeans.size();
		bannerPager.setCurrentItem(targetPosition);
		
		
		//填充指示点，默认第一个为选中
		pointLayout.removeAllViews();
		// One dot per banner, with 2dp of left padding and 4dp of right padding. Dot 0 starts with
		// the current image.
		for (int i = 0; i < bannerNum; i++) {
			ImageView iv = new ImageView(mActivity);
			iv.setPadding(DensityUtil.dip2px(2f), 0, DensityUtil.dip2px(4f), 0);
			if(i == 0) {
				iv.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
			} else {
				iv.setImageResource(R.drawable.rooms_third_banner_feature_point);
			}
			pointLayout.addView(iv);
		}
		
		//开启定时轮播任务
		if(scrollTimer == null) {
			scrollTimer = new Timer();
			scrollTask = new BannerTimerTask(this);
			scrollTimer.schedule(scrollTask, 5000, 5000);
		}
	}
	
	
	
	/**
	 * The BannerHandler holds this fragment, and onDestroy clears its pending messages and
	 * callbacks.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler2 = new BannerHandler(this);
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag starts out true here and becomes false only when onResume runs.
        paused = true;
	}

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
