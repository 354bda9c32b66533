/*
 * Decides the first screen after launch and then leaves the splash. When the "firststart"
 * preference is missing or true, it forwards to GuideActivity and stores false. Otherwise initData
 * starts network requests or a delayed handler message, and initUI shows the splash image and the
 * version text. Any "data" bundle from the launching intent is forwarded to the next screen, and
 * enterMainPage keeps the hall from being entered more than once.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.engine.VisitorIdEngine;
import cn.v6.sixrooms.presenter.AllLivePresenter;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.BitmapWorkerTask;
import cn.v6.sixrooms.utils.ChannelUtil;
import cn.v6.sixrooms.utils.CheckNet;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.pmzwrop.asdfilf.czlq;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏
 */
public class SplashActivity extends Activity{
	private boolean isFirstStart = false;

	private RelativeLayout splashLayout;

	/**
	 * Messages go to SplashMessageHandler, which is given this activity; initData posts code 1001
	 * to it.
	 */
	private Handler handler = new SplashMessageHandler(this);

	/** 已进入大厅，之后的回调不再跳转 */
	private boolean mainPageEntered = false;

	/**
	 * 闪屏结束进入大厅，只进入一次
	 */
	static void enterMainPage(SplashActivity activity) {
		// Several asynchronous callbacks may try to leave the splash. The flag lets only the first
		// call navigate, and an activity that is already finishing is left alone.
		if (activity.mainPageEntered || activity.isFinishing()) {
			return;
		}
		activity.mainPageEntered = true;
		activity.goToHallActivity();
	}

	/**
	 * 跳转到大厅页面
	 */
	void goToHallActivity() {
		Intent intent = new Intent(this, HallActivity.class);
		Bundle data = getIntent().getBundleExtra("data");
		if (data != null) {
			intent.putExtra("data", data);
		}
		startActivity(intent);
		// Fades between the splash and the hall. finish removes the splash, so back does not
		// return to it.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		czlq.l(this);

		ImageLoaderUtil.clearMemoryCache(); // 清除图片缓存


		//初始化渠道信息
		ChannelUtil.iniChannelConfig();

		// The flag lives in a private preferences file named after the package and defaults to
		// true, so a fresh install sees the guide once.
		SharedPreferences sharedPreferences = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
		isFirstStart = sharedPreferences.getBoolean("firststart", true);
		if (!isFirstStart) {
			initData();
			initUI();
		} else {
			Intent intent = new Intent(this, GuideActivity.class);
			Bundle data = getIntent().getBundleExtra("data");
			if (data != null) {
				intent.putExtra("data", data);
			}
			startActivity(intent);
			finish();
			// The flag is written synchronously after finish. finish only schedules teardown, so
			// this line still runs.
			sharedPreferences.edit().putBoolean("firststart", false).commit();
		}

		//关闭默认的Activity时长统计
		MobclickAgent.openActivityDurationTrack(false);
		//调用后台参数
		MobclickAgent.updateOnlineConfig(this);
		//初始化版本信息
		AppInfoUtils.init();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		DensityUtil.getStatusBarHeight(SplashActivity.this);


	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing is reported by hand through onPageStart and onPageEnd, because automatic
		// activity duration tracking is turned off in onCreate.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (splashLayout != null) {
			Drawable bg = splashLayout.getBackground();
			// Only a bitmap-backed background is recycled, and the layout drops the drawable so
			// the view no longer points at freed pixels. splashLayout stays null when the guide
			// path skipped initUI.
			if (bg != null && bg instanceof BitmapDrawable) {
				Bitmap bad = ((BitmapDrawable)bg).getBitmap();
				if (bad != null && !bad.isRecycled()) {
					bad.recycle();
				}
				bg.setCallback(null);
			}
			splashLayout.setBackgroundDrawable(null);
		}

		super.onDestroy();
	}

	protected void setContentView() {
	}

	protected void initUI() {
		setContentView(R.layout.phone_activity_splash);
		splashLayout = (RelativeLayout) findViewById(R.id.ll_splash);
		BitmapWorkerTask mBitmapWorkerTask = new BitmapWorkerTask(splashLayout);
		mBitmapWorkerTask.execute(R.drawable.splash_bgv3);
		TextView tv_app_versionCode = (TextView) findViewById(R.id.tv_app_versionCode);
		tv_app_versionCode.setText(AppInfoUtils.getAppVersFion());

	}
	protected void initData() {
		if (!CheckNet.hasNetwork(this)) {
			// Offline, nothing is requested, and message 1001 is delivered after 1.5 seconds
			// instead.
			handler.sendEmptyMessageDelayed(1001, 1500);
		}else {
        	VisitorIdEngine engine = new VisitorIdEngine(new VisitorIdCallback2(this));
        	SharedPreferences idSp = getSharedPreferences("visitorId", Context.MODE_APPEND);
        	String visitorId = idSp.getString("visitorId","");
        	// A visitor id is fetched only when none is stored under "visitorId".
        	if (TextUtils.isEmpty(visitorId)) {
        		engine.getVisitorId();
        	}
            AllLivePresenter allLivePresenter = new AllLivePresenter();
            allLivePresenter.setLiveViewListener(new AllLiveViewCallback(this));
            allLivePresenter.onRefresh(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(this), "");

		}
	}

	protected void initListener() {

	}

}
