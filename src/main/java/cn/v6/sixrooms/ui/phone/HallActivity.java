/*
 * Runs the home hall screen, which has a sliding side pane and a bottom tab bar that swaps
 * fragments inside one content frame. Every tab fragment created is kept in a list, so showing one
 * hides all the others. onCreate registers receivers and checks for an app update, fetches the
 * profile and binds or starts background services. It also reports the device location and
 * requests the gift configuration. currentIndex holds the selected tab; onStop and
 * onSaveInstanceState store it so onStart can reselect it after a restore, while onDestroy undoes
 * the receivers, the service binding and the IM socket.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.db.IM.IMUnreadDbTool;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.engine.GiftUpdateEngine;
import cn.v6.sixrooms.engine.MobileStarsStatusEngine;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.service.AlertService;
import cn.v6.sixrooms.service.IMService;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.fragment.FindFragment;
import cn.v6.sixrooms.ui.fragment.HallMenuFragmentLeft;
import cn.v6.sixrooms.ui.fragment.LiveHallFragment;
import cn.v6.sixrooms.ui.fragment.MyAttentionFragment;
import cn.v6.sixrooms.ui.fragment.MyPersonalFragment;
import cn.v6.sixrooms.ui.view.RadioLinearLayout;
import cn.v6.sixrooms.utils.AppSclickManager;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.MD5Utils;
import cn.v6.sixrooms.utils.NetWorkUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.SendBroadcastUtils;
import cn.v6.sixrooms.utils.UpdateManager;
import cn.v6.sixrooms.widgets.phone.V6SlidingPaneLayout;
import cn.v6.zpxcbvn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 首页大厅
 */
public class HallActivity extends BaseFragmentActivity implements HallMenuFragmentLeft.OnLoginOutListener {

	private Toast exitToast;
	/**
	 * True from onCreate or onResume until onPause; NetworkReceiver ignores broadcasts while this
	 * is false.
	 */
	boolean resumed = false;
	/**
	 * Set only when onCreate receives saved state, which makes onStart reselect savedIndex.
	 */
	private boolean restored = false;
	
	public static final String CLOSE_SIDESLIP = "close_sideslip";
	
	private RadioLinearLayout bottomRadioGroup = null;

	public LiveHallFragment liveFragment = null;
	MyAttentionFragment attentionFragment = null;
	FindFragment findFragment = null;
	MyPersonalFragment personalFragment = null;
	
	/**当前选中的标签*/
	int currentIndex = 0;
	/**onStop时保存的标签*/
	private int savedIndex = 0;

	/**当前选中的底部按钮*/
	int checkedId = R.id.rb_hall;

	/**最近一次成功切换到的底部按钮*/
	int defaultTabId = R.id.rb_hall;

	public V6SlidingPaneLayout slidingPaneLayout;
			
	private Intent imServiceIntent;
	IMService imService;

	/**
	 * All tab fragments created so far, possibly holding nulls after a restore; showFragment hides
	 * every non-null entry except its target, so a fragment missing from this list would stay
	 * visible underneath.
	 */
	private ArrayList<Fragment> fragments;

	/**网络监听*/
	private NetworkReceiver networkReceiver;
	
	private InnerBroadcastReceiver userInfoReceiver;
	  
	/**登录提示框**/
	private Dialog  loginDialog;
	
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Set by prepareUpdate before a download starts.
	 */
	boolean pending= false;
	public static final int LOGIN_REQUESTCODE = 1000;
	
	/**从个人中心返回*/
	public static final int BACK_FROM_PERSONAL = 2;

	/**
	 * onDestroy calls unbindService only while this is true, then clears it.
	 */
	boolean bound = false;

	public boolean latestVersion;
	
	/**最近一次获取的位置*/
	 double latitude ;
	 double longitude ;
	
	/**配置信息version*/
	String updateVersion ; 
	/**升级时的md5值*/
	String updateMd5 ; 
	/**升级时的下载的地址*/
	String updateUrl ;
	String updateName ;
	
	/**
	 * 控制侧面板是否拦截子View的触摸事件
	 */
	public void dispatchEventToChildView(boolean bol){
		// Passing true stops the pane from intercepting a child's touch stream, letting the child
		// keep a gesture such as horizontal scrolling.
		slidingPaneLayout.requestDisallowInterceptTouchEvent(bol);
	}
	
	final static String TAG = HallActivity.class.getSimpleName();
	
	public DialogUtils dialogUtils;
	
	NotificationManager notificationManager;

	RelativeLayout slidingPaneContent;
				
	UserInfoEngine userInfoEngine;
	
	public String mLocationPid = "";
	public int  mLocationListIndex=0;

	/**
	 * onDestroy removes all of this handler's callbacks, so delayed tasks posted here never run
	 * after the activity is destroyed.
	 */
	Handler handler = new HallHandler(this);

	/**底部"我"上的未读消息提示*/
	ImageView meDotView;

	/**礼物配置的下载已开始*/
	boolean giftUpdateStarted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 加載无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogUtils = new DialogUtils(this);
		GlobleValue.status = true;
		
		// savedIndex comes from the "currIndex" key written in onSaveInstanceState.
		if(savedInstanceState!=null){
			savedIndex=savedInstanceState.getInt("currIndex",0);
			restored=true;
		}
		
		float scale = getResources().getDisplayMetrics().density;
		GlobleValue.density = scale;
		LogUtils.i(TAG, "scale:" + scale);

		setContentView(R.layout.phone_activity_hall);

		IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver(this);
		// Both receivers registered here are unregistered in onDestroy.
		registerReceiver(networkReceiver, netFilter);
		
		userInfoReceiver = new InnerBroadcastReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction("cn.v6.broadcast.receiver.USER_INFO_ACTION");
	    HallActivity.this.registerReceiver(userInfoReceiver,intentFilter);

	    resumed=true;
	    
		// 检查版本更新
		UpdateManager updateManager = UpdateManager.getUpdateManager();
		new AppUpdateEngine(new AppUpdateCallback(this, updateManager)).update("open", "3");
		
		
		// 判断如果是第一次就进行删除
		SharedPreferences sharedPreferences = getSharedPreferences("startApp",Context.MODE_PRIVATE);
		// 用布尔值来判断是否第一次启动本软件
		boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
		// On the first launch the app deletes any leftover show.apk under external storage, then
		// commits isFirst=false so this runs only once per preferences file.
		if (isFirst) {
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/show/down/show.apk";
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
			SharedPreferences.Editor editor = getSharedPreferences("startApp", MODE_PRIVATE).edit();
			editor.putBoolean("isFirst", false);
			editor.commit();
		}
	
		/**侧面板**/
		slidingPaneLayout = (V6SlidingPaneLayout)findViewById(R.id.slidingpanellayout);
		slidingPaneLayout.setban(true);
		slidingPaneContent = (RelativeLayout) findViewById(R.id.slidingpane_content);
		slidingPaneLayout.setSliderFadeColor(getResources().getColor(R.color.transparent));
		slidingPaneLayout.setEnabled(false);
		slidingPaneLayout.setPanelSlideListener(new PanelScaleListener(this));
				
		fragments = new ArrayList<Fragment>();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();


		// On a fresh start only the live hall is added. On a restore the FragmentManager still
		// holds earlier fragments, so they are looked up by the simple class name used as their
		// tag instead of being recreated, which avoids stacking duplicates in frame_content.
		if (savedInstanceState == null) {
			liveFragment = LiveHallFragment.newInstance();
			ft.add(R.id.frame_content, liveFragment, liveFragment.getClass().getSimpleName());
		} else {
			//查找=== 在activity重启时，FragmentManager会保留没被销毁的Fragment
			liveFragment = (LiveHallFragment) fm
					.findFragmentByTag("LiveHallFragment");
			attentionFragment = (MyAttentionFragment) fm.findFragmentByTag(MyAttentionFragment.class.getSimpleName());
			findFragment = (FindFragment) fm.findFragmentByTag(FindFragment.class.getSimpleName());
			personalFragment = (MyPersonalFragment) fm.findFragmentByTag(MyPersonalFragment.class.getSimpleName());	
			
			// These may be null when those tabs were never opened; showFragment skips null
			// entries.
			fragments.add(attentionFragment);
			fragments.add(findFragment);
			if(personalFragment!=null){
			fragments.add(personalFragment);
			}
		} 
		
		// The live hall fragment is listed in both branches.
		fragments.add(liveFragment);

		ft.commit();

		bottomRadioGroup = (RadioLinearLayout) findViewById(R.id.bottomRg);
		bottomRadioGroup.setIgnorChecked(2);
		bottomRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		meDotView = (ImageView) findViewById(R.id.iv_me_dot);
		
		//**获取个人信息**//
		userInfoEngine = new UserInfoEngine(new UserInfoCallback(this));
		// The profile is fetched only when online and a stored encpass exists.
		if (NetworkState.checkNet(this)) {		
			String authValue = SaveUserInfoUtils.getEncpass(this);
			if(!TextUtils.isEmpty(authValue)){
				userInfoEngine.getUserInfo(authValue, "");
			}
		}
		 
				
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		
		// imServiceIntent stays null when IMService is already running, so onDestroy stops the
		// service only when this instance bound it.
		if(!isServiceWorked(IMService.class.getName())){
			LogUtils.i(TAG, "后台无IMService,新启动service");
			imServiceIntent = new Intent(this,IMService.class);
			bindService(imServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}		
		if(!isServiceWorked(AlertService.class.getName())){
			LogUtils.i(TAG, "后台无AlertService,新启动service");
			startService(new Intent(this, AlertService.class));
		}
			
	    
	    locationSent = false;
		mobileStarsEngine = new MobileStarsStatusEngine(new MobileStarStatusCallback(this));

		// 发送位置信息
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		LocationUpdateListener listener = new LocationUpdateListener(this, locationManager);
		// The block tries GPS first, then the network provider. A non-null cached fix is sent and
		// breaks out, skipping later providers and the delayed task. An enabled provider without a
		// cached fix gets updates every 1000 ms with no minimum distance. Exceptions such as a
		// missing location permission are printed and fall through.
		locate: {
			try {
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						sendLocation(longitude + "", latitude + "");
						String localStr = "LastKnownLocation : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude()+"gps";
						LogUtils.i(TAG, localStr);
						break locate;
					}
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener);
				}
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						sendLocation(longitude + "", latitude + "");
						String localStr = "LastKnownLocation : Lat: "+ location.getLatitude() + " Lng: " + location.getLongitude()+"network";
						LogUtils.i(TAG, localStr);
						break locate;
					}
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 未取得最近位置时执行
			handler.postDelayed(new DelayedRefreshTask(this), 0);
		}

		
		Intent intent = getIntent();
		Bundle bundleExtra = intent.getBundleExtra("data");
		// A launch from the alert service carries a "data" bundle; with tag "alert_play" a confirm
		// dialog offers to enter room rid of user uid.
		if(bundleExtra!=null){
			String tag = bundleExtra.getString("tag");
			String	rid = bundleExtra.getString("rid");
			String	uid = bundleExtra.getString("uid");
			if("alert_play".equals(tag)){
				String tip = bundleExtra.getString("tip");
				String	ruid = bundleExtra.getString("uid");
				LogUtils.i(TAG, "从服务跳转过来 tag:"+tag+"   rid:"+rid +"  uid:"+ruid);
				if(dialogUtils == null){
					dialogUtils = new DialogUtils(this);
				}	
				dialogUtils.createConfirmDialog(0,
					getString(R.string.notification_dialog_title), tip,
					getString(R.string.notification_dialog_cancel),
					getString(R.string.notification_dialog_enter),
					new EnterRoomDialogListener(this,rid,uid)).show();
				}	
		}
		
		// The gift configuration is requested only while external storage is mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// 请求礼物配置信息
			GiftUpdateEngine engine = new GiftUpdateEngine(new GiftUpdateCallback(this));
			engine.getGiftUpdate(ReadNetGiftEngine.getGiftVersion(), Provider.readId(this), SaveUserInfoUtils.getEncpass(this));	
		}
		
	
	}
    /**
     * Run on a new thread by startUpdateTask.
     */
    Runnable		updateRunnable				= new GiftConfigTask(this);

	/**
	 * Set only after a non-empty longitude and latitude pair has been sent.
	 */
	boolean locationSent;/**已成功发送**/
	private MobileStarsStatusEngine mobileStarsEngine;

	/**
	 * 发送经纬度
	 */
	final void sendLocation(String longitude, String latitude) {
		// The request goes out on every call until locationSent is set. A call with "116.4","39.9"
		// sets the flag and blocks later calls. A call with an empty value still sends, but the
		// flag stays false, so the next call retries. Values built from doubles in onCreate are
		// never empty.
		if (!locationSent) {
			LogUtils.i(TAG, "发送：lng/lat = " + longitude + "," + latitude);

			mobileStarsEngine.getMobileGiftPrivilege(Provider.readId(this), SaveUserInfoUtils.getEncpass(this),
					longitude, latitude);

			if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
				locationSent = true;
			}
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Reselects the tab that was current before the activity was recreated.
		if(restored){
			selectTab(savedIndex);
		}
	}

	/**
	 * 切换标签，已是当前标签时不再处理
	 */
	boolean switchTab(int id) {
		// Returns true without any work when id is already current.
		if (currentIndex == id) {
			return true;
		}
		return selectTab(id);
	}
	
	/**
	 * Cases 0, 1, 3 and 4 lazily create their fragment, add it to fragments, show it and send a
	 * click statistic. Case 2 never switches tabs: it needs a logged-in user and SDK 18 or above,
	 * then opens LiveRoomActivity; when either check fails it returns false. Any id outside 0 to 4
	 * shows nothing but still becomes currentIndex.
	 */
	boolean selectTab(int id){
		switch (id) {
		case 0: {
			if (liveFragment == null) {
				liveFragment = LiveHallFragment.newInstance();
				fragments.add(liveFragment);
			}
			showFragment(liveFragment);
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.BOTTOM,AppSclickManager.Mod.INDEX);
			
			}
			break;
		case 1: {
			if (attentionFragment == null) {
				attentionFragment = new MyAttentionFragment();
				fragments.add(attentionFragment);
			}
			showFragment(attentionFragment);
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX,AppSclickManager.Area.BOTTOM,AppSclickManager.Mod.BOTTOM_FOLLOW);
			
			}
			break;
		case 2: {

			if (GlobleValue.getUserBean() == null) {
				tipLogin();
				return false;
			} else {
				if (Build.VERSION.SDK_INT < 18) {
					DialogUtils dialogUtils1 = new DialogUtils(this);
					dialogUtils1.createDiaglog("系统版本过低，暂不支持开启直播。").show();
					return false;
				}
				
				Intent intentLany = new Intent();
				intentLany.setClass(HallActivity.this,LiveRoomActivity.class);
				intentLany.putExtra("rid", GlobleValue.getUserBean().getRid());
				intentLany.putExtra("ruid", GlobleValue.getUserBean().getId());
				HallActivity.this.startActivity(intentLany);
			}

			}
			break;
		case 3: {
			if (findFragment == null) {
				findFragment = new FindFragment();
				fragments.add(findFragment);
			}
			showFragment(findFragment);
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX,AppSclickManager.Area.BOTTOM,AppSclickManager.Mod.TOP);
			}
			break;
		case 4: {
			if (personalFragment == null) {
				personalFragment = new MyPersonalFragment();
				fragments.add(personalFragment);
			}
			showFragment(personalFragment);
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX,AppSclickManager.Area.BOTTOM,AppSclickManager.Mod.TOP);
			}
			break;
		default:
			break;
		}
		// Id 2 never becomes current, so the previous tab stays selected after returning from the
		// live room.
		if (id != currentIndex && id != 2) {
			currentIndex = id;
		}	
		return true;
	}
	
	/**
	 * One transaction hides every other listed fragment and adds the target under its simple class
	 * name if needed. That name is the tag onCreate looks up on restore. The same transaction then
	 * shows the target.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment item : fragments) {
			if (item != null && !item.equals(fragment)) {
				ft.hide(item);
			}

		}
		if (!fragment.isAdded()) {
			ft.add(R.id.frame_content, fragment,
					fragment.getClass().getSimpleName());
		}
		
		ft.show(fragment);
		ft.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed=true;
		
		// The personal-page return marker is cleared each time the hall resumes.
		if(!TextUtils.isEmpty(GlobleValue.RESULT_BACK_FROM_PERSONAL)){
			GlobleValue.RESULT_BACK_FROM_PERSONAL = null; 
		}
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		 // Reattaches imListener to a fresh IM socket after the activity comes back from being
		 // stopped.
		 connectImSocket();
	  	 
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stored so onStart can reselect this tab on a restore.
		savedIndex=currentIndex;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same key in onCreate.
		outState.putInt("currIndex", currentIndex);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "HallActivity onPause");
		resumed=false;

	}

	
	/**
	 * The first back press clears this flag and shows a toast, posting EnableFlagRunnable 2500 ms
	 * later. A press while the flag is false cancels the toast and finishes the activity.
	 */
	boolean exitPending = true;
	
	@Override
	public void onBackPressed() {
		// An open side pane is closed instead of counting toward exit.
		if(slidingPaneLayout.isOpen()){
			slidingPaneLayout.closePane();
		}else{
			if(exitPending){
				exitPending = false;
				exitToast = Toast.makeText(HallActivity.this, "再按一次退出应用!", Toast.LENGTH_SHORT);
				exitToast.show();
				handler.postDelayed(new EnableFlagRunnable(this), 2500);
			}else{
				exitToast.cancel();
				finish();
			}
		}
	}
	
	/**
	 * 弹出退出提示
	 */
	public void showExit() {
		dialogUtils.createConfirmDialog(0,getResources().getString(R.string.str_exit),new FinishHallDialogListener(this)).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		// Receivers are nulled after unregistering so a repeated call cannot unregister them
		// twice.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		if(userInfoReceiver!=null){
			unregisterReceiver(userInfoReceiver);
			userInfoReceiver = null;
		}
		if(bound){
			unbindService(serviceConnection);
			bound = false;
		}
	
		if(imServiceIntent!=null){
			stopService(imServiceIntent);
		}
		
		// Removes this activity's listener before stopping the socket, so no callback reaches the
		// destroyed activity.
		if (IMMsgSocket.getInstanceForStop() != null) {
			IMMsgSocket.getInstanceForStop().removeImListener(imListener);
			IMMsgSocket.getInstanceForStop().stopIMSocket();
		}
		
		Manage.getInstance().exit();
		// Drops every pending runnable, including the exit-flag and delayed location tasks.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Used for both bindService in onCreate and unbindService in onDestroy.
	 */
	private ServiceConnection serviceConnection = new HallServiceConnection(this);
				
	/**
	 * 提醒游客登录
	 */
	public void tipLogin() {
		// The dialog is built once and reused; showing it only when hidden keeps repeated taps
		// from stacking copies.
		if(loginDialog==null){
			if(dialogUtils == null){
				dialogUtils = new DialogUtils(this);
			}
			loginDialog = dialogUtils.createConfirmDialog(1,
					getResources().getString(R.string.InfoAbout),
					getResources()
					.getString(R.string.tip_this_function_need_login),
			  getResources().getString(R.string.tip_login_after),
			  getResources().getString(R.string.tip_login_now),
			  new OpenUserManagerDialogListener(this));
		}
		if(!loginDialog.isShowing()){
			loginDialog.show();
		}
	}

	/**
	 * 连接IM socket
	 */
	final void connectImSocket(){
		// Only a logged-in user gets a socket. An IllegalArgumentException from createInstance is
		// caught and ignored, leaving no listener attached.
		if(GlobleValue.getUserBean() != null){
			try {
				IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),SaveUserInfoUtils.getEncpass(this))
						.setImListener(imListener);
			} catch (IllegalArgumentException e) {
			}

		}
		
	}

	/**
	 * 创建IM socket
	 */
	void createImSocket() {
		// Unlike connectImSocket, this needs a non-empty encpass and attaches no listener.
		String encpass = SaveUserInfoUtils.getEncpass(this);
		if (GlobleValue.getUserBean() != null && !TextUtils.isEmpty(encpass)) {
			try {
				IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), encpass);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/**
	 * 左侧菜单收到登录成功：刷新未读消息提示
	 */
	@Override
	public void onLoginSucess() {
		refreshUnread(this);
	}

	/**
	 * 左侧菜单收到注销：清除未读消息提示和通知
	 */
	@Override
	public void onLoginOut() {
		// Clears stored unread messages and notification 0, then hides the unread dot.
		onUserLogout();
		if (meDotView != null) {
			meDotView.setVisibility(View.GONE);
		}
	}

	/**
	 * 断开IM socket(用户注销时)
	 */
	final void disconnectImSocket() {
		// Removes the listener before stopping the socket, then clears unread state as on logout.
		IMMsgSocket socket = IMMsgSocket.getInstanceForStop();
		if (socket != null) {
			socket.removeImListener(imListener);
			socket.stopIMSocket();
		}
		onUserLogout();
	}

	/**
	 * 个人信息已取得：通知各页面登录成功
	 */
	static void refreshUserInfo(HallActivity activity) {
		SendBroadcastUtils.sendUserInfoBroadcast(activity);
	}

	/**
	 * 刷新底部"我"上的未读IM消息提示；礼物配置有更新时开始下载
	 */
	static void refreshUnread(HallActivity activity) {
		// The dot shows only for a logged-in user with at least one new IM message.
		if (activity.meDotView != null) {
			boolean hasUnread = GlobleValue.getUserBean() != null
					&& IMMessageLastManager.getInstance().getNewMsgCount() > 0;
			activity.meDotView.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
		}
		// The download starts once, and only when updateUrl is set and updateVersion is "full" or
		// "patch".
		if (!activity.giftUpdateStarted && !TextUtils.isEmpty(activity.updateUrl)
				&& ("full".equals(activity.updateVersion) || "patch".equals(activity.updateVersion))) {
			activity.giftUpdateStarted = true;
			activity.startUpdateTask();
		}
	}

	/**
	 * 下载礼物配置文件到path，校验失败时保留原文件
	 */
	static void loadGiftConfig(HallActivity activity, String path) {
		// Nothing is downloaded without an update URL.
		if (TextUtils.isEmpty(activity.updateUrl)) {
			return;
		}
		activity.downLoadApk(path);
	}

	/**
	 * 开始下载新版本前：标记为下载中并准备下载目录
	 */
	static void prepareUpdate(HallActivity activity) {
		// The download directory is created only when external storage is mounted.
		activity.pending = true;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/show/down");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	/**
	 * 在新线程中执行更新任务
	 */
	void startUpdateTask() {
		// The thread is not kept, so it cannot be joined or interrupted from here.
		new Thread(updateRunnable).start();
	}

	/**
	 * 用户注销时清除IM未读消息和通知
	 */
	void onUserLogout() {
		LogUtils.i(TAG, "用户注销");
		IMUnreadDbTool.deleteAll(this);
		// Notification id 0 is cancelled on logout.
		notificationManager.cancel(0);
	}
	

	boolean networkFlag = false;
	boolean networkFlagAlt = true;

	/**
	 * This listener is attached by connectImSocket and removed in disconnectImSocket and
	 * onDestroy.
	 */
	private IMListener imListener = new IMActionListener(this);
	
	/**
	 * 升级 下载apk
	 * @param path
	 */
	protected void downLoadApk(String path) {
		String originalFilePath = "";
		InputStream inStream = null;
		OutputStream out = null;
		try {
			URL url = new URL(updateUrl);
			inStream = url.openConnection().getInputStream();
			if(inStream != null){
				byte[] buf = new byte[1024*1024];
				int ch = -1;
				 File originalFile = new File(path);
				 if(originalFile.exists()){
					originalFilePath = FileUtil.readFile(path);
					originalFile.delete();
				}
				 
				out = new FileOutputStream(path);
				while ((ch = inStream.read(buf)) != -1) {
					out.write(buf, 0, ch);
				}
				out.close();
				inStream.close();
				File old = new File(path);
				String oldMD5 = MD5Utils.getFileMD5(old);
				// A matching hash keeps the downloaded file as it is.
				if(!TextUtils.isEmpty(oldMD5)&&oldMD5.equals(updateMd5)){
				} else {
					if (old.exists()) {
						old.delete();
						FileUtil.writeFile(path, originalFilePath);
					}
				}
			}
		} catch (MalformedURLException e) {
			//ignore
		} catch (Exception e) {
			e.printStackTrace();
			File file = new File(path);
			if(out != null && file.exists()){
				file.delete();
			}
			if (!TextUtils.isEmpty(originalFilePath)) {
				FileUtil.writeFile(path, originalFilePath);
			}		
		} finally {
			FileUtil.close(out);
			FileUtil.close(inStream);
		}
	}

	/**
	 * 网络变化监听：网络恢复后重新获取个人信息
	 */
	static class NetworkReceiver extends BroadcastReceiver {

		/**
		 * Holds the activity directly; onDestroy unregisters this receiver, so it does not outlive
		 * the activity.
		 */
		final HallActivity hallActivity;

		NetworkReceiver(HallActivity hallActivity) {
			this.hallActivity = hallActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if (hallActivity.resumed) {
				if (hallActivity.dialogUtils == null) {
					hallActivity.dialogUtils = new DialogUtils(context);
				}
				ConnectivityManager cwjManager = (ConnectivityManager) hallActivity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = cwjManager.getActiveNetworkInfo();
				// When a connection is active, the profile is fetched again, provided a stored
				// encpass exists.
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					activeNetInfo.getType();
					activeNetInfo.getType();
					// 网络恢复后重新获取个人信息
					String authValue = SaveUserInfoUtils
							.getEncpass(hallActivity);
					if (NetworkState.checkNet(hallActivity)
							&& !TextUtils.isEmpty(authValue)) {
						hallActivity.userInfoEngine.getUserInfo(authValue, "");
					}
					hallActivity.networkFlagAlt = false;
				} else {
					hallActivity.liveFragment.isAdded();
					hallActivity.networkFlag = false;
				}
				NetWorkUtil.isFastMobileNetwork(context);
			}

		}
	}
}
