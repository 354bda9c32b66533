/*
 * Runs a five-page swipeable introduction and then opens the hall screen. onCreate builds four
 * guide pages with skip buttons plus a final splash page and gives them to a ViewPager, and any
 * skip button jumps straight to that last page. Reaching the last page either posts a delayed
 * message when offline or starts a live-list load, and the handler and listener are both built
 * with this activity. enterHall lets the hand-off to HallActivity happen at most once, and
 * onDestroy recycles the page background bitmaps.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.engine.VisitorIdEngine;
import cn.v6.sixrooms.presenter.AllLivePresenter;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.BitmapUtils;
import cn.v6.sixrooms.utils.BitmapWorkerTask;
import cn.v6.sixrooms.utils.CheckNet;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

public class GuideActivity extends Activity implements OnPageChangeListener, View.OnClickListener {

	private RelativeLayout onePageLayout;
	private RelativeLayout twoPageLayout;
	private RelativeLayout threePageLayout;
	private RelativeLayout fourPageLayout;
	private RelativeLayout splashLayout;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	/**
	 * Built with this activity, and receives message 1001 from onPageSelected when there is no
	 * network.
	 */
	private Handler handler = new GuideHandler(this);

	/** 已进入大厅，之后的回调不再跳转 */
	private boolean hallEntered = false;

	/**
	 * 引导结束进入大厅，只进入一次
	 */
	static void enterHall(GuideActivity activity) {
		// Returns early if the hall was already opened or the activity is finishing, so repeated
		// calls start HallActivity at most once.
		if (activity.hallEntered || activity.isFinishing()) {
			return;
		}
		// The flag is set before goToHall runs, so a call made while the hand-off is underway
		// already sees it.
		activity.hallEntered = true;
		goToHall(activity);
	}

	/**
	 * 打开大厅页面，转交启动时带入的数据并关闭引导页
	 */
	static void goToHall(GuideActivity activity) {
		Intent intent = new Intent(activity, HallActivity.class);
		// The "data" bundle from the launching intent is passed on under the same key, but only
		// when it is present.
		Bundle bundleExtra = activity.getIntent().getBundleExtra("data");
		if (bundleExtra != null) {
			intent.putExtra("data", bundleExtra);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Finishing here means the guide is not left behind HallActivity.
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is made full screen with no title bar before the content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// Runs before the pages are built, and only asks for a visitor id when none is stored.
		initData();
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();

		View one = inflater.inflate(R.layout.guide_one_view, null);
		one.findViewById(R.id.btn_skip).setOnClickListener(this);
		onePageLayout = (RelativeLayout) one.findViewById(R.id.one_rl);
		pageViews.add(one);

		View two = inflater.inflate(R.layout.guide_two_view, null);
		two.findViewById(R.id.btn_skip).setOnClickListener(this);
		twoPageLayout = (RelativeLayout) two.findViewById(R.id.two_rl);
		pageViews.add(two);

		View three = inflater.inflate(R.layout.guide_three_view, null);
		three.findViewById(R.id.btn_skip).setOnClickListener(this);
		threePageLayout = (RelativeLayout) three.findViewById(R.id.three_rl);
		// Pages three and four get their backgrounds decoded in code as BitmapDrawables, and
		// onDestroy later recycles these bitmaps.
		Bitmap threeBitmap = BitmapUtils.zoomBitmapByOptions(getResources(), R.drawable.guide_three_view);
		threePageLayout.setBackgroundDrawable(new BitmapDrawable(threeBitmap));
		pageViews.add(three);

		View four = inflater.inflate(R.layout.guide_four_view, null);
		four.findViewById(R.id.btn_skip).setOnClickListener(this);
		fourPageLayout = (RelativeLayout) four.findViewById(R.id.four_rl);
		Bitmap fourBitmap = BitmapUtils.zoomBitmapByOptions(getResources(), R.drawable.guide_four_view);
		fourPageLayout.setBackgroundDrawable(new BitmapDrawable(fourBitmap));
		pageViews.add(four);

		// The splash page has no skip button and sits at the last index, 4, which is the index
		// onPageSelected watches for.
		View five = inflater.inflate(R.layout.phone_activity_splash, null);
		pageViews.add(five);
		TextView tv_app_versionCode = (TextView)five.findViewById(R.id.tv_app_versionCode);
		tv_app_versionCode.setText(AppInfoUtils.getAppVersFion());
		splashLayout = (RelativeLayout) five.findViewById(R.id.ll_splash);
		// The splash background is loaded by BitmapWorkerTask, which is given the splash layout.
		new BitmapWorkerTask(splashLayout).execute(R.drawable.splash_bgv3);
		tv_app_versionCode.setText(AppInfoUtils.getAppVersFion());
		viewPager = (ViewPager) findViewById(R.id.v4_viewPager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new GuidePagerAdapter(this, pageViews));
	}

	@Override
	protected void onDestroy() {
		// All five layouts are passed in, but only backgrounds that are BitmapDrawables have their
		// bitmaps recycled.
		recycleBackground(onePageLayout);
		recycleBackground(twoPageLayout);
		recycleBackground(threePageLayout);
		recycleBackground(fourPageLayout);
		recycleBackground(splashLayout);
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// Only the last page, index 4 of five, triggers anything here.
		if (arg0 == pageViews.size() - 1) {
			boolean hasNetwork = CheckNet.hasNetwork(this);
			if (!hasNetwork){
				// When offline, message 1001 is sent after 1500 ms and no loading starts.
				handler.sendEmptyMessageDelayed(1001, 1500);
			}else {
				AllLivePresenter allLivePresenter = new AllLivePresenter();
				allLivePresenter.setLiveViewListener(new GuideLiveViewable(this));
				// When online, the live list starts loading with the login UID, the saved encpass
				// and an empty string.
				allLivePresenter.init(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(this), "");
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onClick(View v) {
		// Passing false makes the pager jump with no animation, and if it was on another page,
		// onPageSelected then fires for the last index.
		viewPager.setCurrentItem(pageViews.size() - 1, false);
	}
	
	protected void initData() {
		VisitorIdEngine mVisitorIdEngine = new VisitorIdEngine(new VisitorIdCallback(this));
	
		// The id is read from the "visitorId" preferences file and key, and defaults to an empty
		// string.
		SharedPreferences sp = getSharedPreferences("visitorId", MODE_APPEND);
		String visitorId = sp.getString("visitorId", "");
		if (TextUtils.isEmpty(visitorId)) {
			mVisitorIdEngine.getVisitorId();
		} 
	}
	
	
	/**
	 * 释放背景图
	 */
	private static void recycleBackground(RelativeLayout layout) {
		if (layout != null) {
			Drawable bgDrawable = layout.getBackground();
			if (bgDrawable != null) {
				if (bgDrawable instanceof BitmapDrawable) {
					Bitmap oldBitmap = ((BitmapDrawable) bgDrawable).getBitmap();
					// A bitmap that is null or already recycled is skipped.
					if (oldBitmap != null && !oldBitmap.isRecycled()) {
						oldBitmap.recycle();
					}
					// Clearing the callback stops the drawable from still referring to this
					// layout.
					bgDrawable.setCallback(null);
				}
			}
			// The background is cleared even when it is not a BitmapDrawable.
			layout.setBackgroundDrawable(null);
		}
	}
}
