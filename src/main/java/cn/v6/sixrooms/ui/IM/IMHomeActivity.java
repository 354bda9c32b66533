package cn.v6.sixrooms.ui.IM;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.sixrooms.ui.phone.ConfirmActivity;
import cn.v6.sixrooms.utils.AppSclickManager;
import cn.v6.sixrooms.utils.AppSclickManager.Area;
import cn.v6.sixrooms.utils.AppSclickManager.Mod;
import cn.v6.sixrooms.utils.AppSclickManager.Page;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/** 
 * 私信聊天界面
 *
 */
@SuppressLint("HandlerLeak")
public class IMHomeActivity extends IMSlidingActivity implements View.OnClickListener, MessageFragment.LoadingDialogListener{

	private static final String TAG = IMHomeActivity.class.getSimpleName();
	public static final int BACK_FROM_PERSONAL = 2;
	public static final int MESSAGE_INDEX = 0;
	private RelativeLayout messageTabLayout, friendTabLayout, searchTabLayout;
	private RelativeLayout progressLayout;
	private View messageTipDot, requestTipDot;
	private TextView messageText, friendText, searchText;
	private int currentIndex = 0;
	private boolean isPauseFragment = false;
	private int currIndex = 0;
	private MessageFragment messageFragment;
	private IMFriendFragment friendFragment;
	private IMSearchFragment searchFragment;
	private ArrayList<Fragment> fragments;
	/**
	 * Created while the activity is constructed on the main thread, so messages sent to this
	 * handler are handled on the main looper.
	 */
	private Handler uiHandler = new HomeHandler(IMHomeActivity.this);
	boolean isFirst = true;
	private boolean isLoading = false;
	private boolean isShowTip = true;
	public DialogUtils dialogUtils;
	private NetworkReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialogUtils = new DialogUtils(this);
		GlobleValue.status = true;
		// Restores the tab saved under "currIndex" and sets isPauseFragment so that onStart
		// reselects it.
		if (savedInstanceState != null) {
			currIndex = savedInstanceState.getInt("currIndex", 0);
			isPauseFragment = true;
		}
		//获取密度
		DisplayMetrics metric = getResources().getDisplayMetrics(); 
		float density = GlobleValue.density = metric.density;       // 屏幕密度（0.75 / 1.0 / 1.5）
		LogUtils.i(TAG, "scale:"+density);
		setContentView(R.layout.phone_activity_imhome);
		RelativeLayout rlMain = (RelativeLayout)findViewById(R.id.rl_rootView);
		int sw = getWindowManager().getDefaultDisplay().getWidth();
		TranslateAnimation mShowAction;
		// Slides the root view in from the right edge. On a screen 1080 px wide it starts 1080 px
		// to the right and reaches 0 in 250 ms.
		mShowAction = new TranslateAnimation(sw, 0.0f, 0.0f, 0.0f);
		mShowAction.setDuration(250);
		mShowAction.setInterpolator(new AccelerateInterpolator());
		rlMain.startAnimation(mShowAction);
		
		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		// The menu cannot be dragged open here. It opens only through showMenu in onKeyUp.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setOnOpenedListener(new HomeMenuOpenedListener(this));
		
		// 添加网络监听广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkReceiver();
        // Registered once per onCreate and unregistered in onDestroy. Both calls must stay paired.
        registerReceiver(receiver, filter);
		
		// 创建Fragment 或 恢复Fragment
		fragments = new ArrayList<Fragment>();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// 第一次启动时选中第0个tab
		if (savedInstanceState == null) {
			//关注
			friendFragment = IMFriendFragment.newInstance();
			ft.add(R.id.id_content, friendFragment, friendFragment.getClass().getSimpleName());
			ft.hide(friendFragment);
			fragments.add(friendFragment);
			//消息
			messageFragment = MessageFragment.newInstance();
			ft.add(R.id.id_content, messageFragment, messageFragment.getClass().getSimpleName());
			fragments.add(messageFragment);
		} else {
			messageFragment = (MessageFragment) fm.findFragmentByTag(MessageFragment.class.getSimpleName());
			friendFragment = (IMFriendFragment) fm.findFragmentByTag("FriendFragment");
			searchFragment = (IMSearchFragment) fm.findFragmentByTag(IMSearchFragment.class.getSimpleName());
		}
		ft.commit();
		
		messageTabLayout = (RelativeLayout) findViewById(R.id.message_rl);
		messageTabLayout.setOnClickListener(this);
		messageText = (TextView) findViewById(R.id.message_tv);
		friendTabLayout = (RelativeLayout) findViewById(R.id.friend_rl);
		friendTabLayout.setOnClickListener(this);
		friendText = (TextView) findViewById(R.id.friend_tv);
		searchTabLayout = (RelativeLayout) findViewById(R.id.search_rl);
		searchTabLayout.setOnClickListener(this);
		searchText = (TextView) findViewById(R.id.search_tv);
		messageTipDot = findViewById(R.id.message_tip_dot);
		requestTipDot = findViewById(R.id.request_tip_dot);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		
		//判断小红点
		clearUnreadNotify();
		
		Manage.getInstance().finishActivities(ConfirmActivity.class);
		//检查点击通知栏
		Bundle bundle = getIntent().getBundleExtra("data");
		// A notification tap that carries tag "im_apply" opens the pending requests screen on top
		// of this one.
		if (bundle != null && "im_apply".equals(bundle.getString("tag"))) {
			Intent intent = new Intent(IMHomeActivity.this, IMUndisposedRequestActivity.class);
			startActivity(intent);
		}
	}

	//判断是否有未读消息
	public void tipMessage() {
		// The dot is shown only for a count above zero.
		if (IMMessageLastManager.getInstance().getNewMsgCount() > 0) {
			messageTipDot.setVisibility(View.VISIBLE);
		} else {
			messageTipDot.setVisibility(View.GONE);
		}
	}

	//判断是否有未处理的请求
	public void tipRequest() {
		if (IMRequestManager.getInstance().getRequestNum() > 0) {
			requestTipDot.setVisibility(View.VISIBLE);
		} else {
			requestTipDot.setVisibility(View.GONE);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.message_rl:
				switchTo(0);
				break;
			case R.id.friend_rl:
				switchTo(1);
				break;
			case R.id.search_rl:
				switchTo(2);
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isPauseFragment is never reset, so after a restore every onStart reselects currIndex.
		// onStop keeps currIndex equal to the visible tab.
		if (isPauseFragment) {
			selectFragment(currIndex);
		}
	}

	public void setMessageFragment() {
		switchTo(0);
	}

	public int getCurrentFragmentIndex() {
		return currentIndex;
	}

	/**
	 * Picking the tab already shown does nothing. selectFragment always returns true, so this
	 * never returns false.
	 */
	private boolean switchTo(int index) {
		if (currentIndex == index) {
			return true;
		}
		return selectFragment(index);
	}
	
	private void setTabEnabled(boolean messageEnabled, boolean friendEnabled, boolean searchEnabled){
		messageText.setEnabled(messageEnabled);
		friendText.setEnabled(friendEnabled);
		searchText.setEnabled(searchEnabled);
	}

	/**
	 * 选中下标为i的Fragment，并重新设置Fragment和Tab
	 * 
	 * @param i
	 */
	private boolean selectFragment(int i) {
		// Index 0 is messages, 1 is friends and 2 is search. The label of the selected tab is
		// disabled. Any other index shows nothing new but still becomes currentIndex.
		switch (i) {
		case 0:
			if (messageFragment == null) {
				messageFragment = MessageFragment.newInstance();
				fragments.add(messageFragment);
			}
			setTabEnabled(false, true, true);
			showFragment(messageFragment);
			//判断小红点
			clearUnreadNotify();
			AppSclickManager.getInstance().send(Page.INDEX, Area.BOTTOM, Mod.INDEX);
			break;
			
		case 1:
			if (friendFragment == null) {
				friendFragment = IMFriendFragment.newInstance();
				fragments.add(friendFragment);
			}
			setTabEnabled(true, false, true);
			showFragment(friendFragment);
			AppSclickManager.getInstance().send(Page.INDEX, Area.BOTTOM, Mod.BOTTOM_FOLLOW);
			break;
		case 2:
			if (searchFragment == null) {
				searchFragment = IMSearchFragment.newInstance();
				fragments.add(searchFragment);
			}
			setTabEnabled(true, true, false);
			showFragment(searchFragment);
			AppSclickManager.getInstance().send(Page.INDEX, Area.BOTTOM, Mod.TOP);
			break;
		default:
			break;
		}

		if (i != currentIndex) {
			currentIndex = i;
		}
		return true;
	}
	
	/**
	 * 显示点击事件对应的fragment。
	 *
	 * 处理方式为：先迭代所有已创建的fragment，并对不是点击事件对应的fragment设置为hide；
	 * 然后判断点击事件对应的fragment是否已经添加过：
	 *     已经添加过：调用show()显示
	 *     没添加过：先调用add()进行添加，再调show()显示
	 *
	 * @param fragment
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hides every other fragment in the list and skips null entries. The target is added only
		// if it is not added yet, using its class simple name as the tag that the restore lookup
		// relies on.
		for(Fragment frm: fragments) {
			if(frm != null && !frm.equals(fragment)) {
				ft.hide(frm);
			}
		}

		if(!fragment.isAdded()) {
			ft.add(R.id.id_content, fragment, fragment.getClass().getSimpleName());
		}

		ft.show(fragment);
		ft.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestart () {
		super.onRestart();
		if (friendFragment != null) {
			friendFragment.onRestart();
		}
		if (messageFragment != null) {
			messageFragment.onRestart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		currIndex = currentIndex;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate.
		outState.putInt("currIndex", currentIndex);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, " onPause");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void dismissloadingDialog() {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// The back key is consumed here and opens the sliding menu, so it does not reach the
		// default back handling that would call onBackPressed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			getSlidingMenu().showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	public void showExit() {
		dialogUtils.createConfirmDialog(0,
				getResources().getString(R.string.str_exit),
				new HomeExitDialogListener(this)).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// The hide list is saved only while a user is logged in.
		if (GlobleValue.getUserBean() != null) {
			IMMessageLastManager.getInstance().saveHideList();
		}
	}
	
	/**
	 * 网络监听广播
	 *
	 */
	private class NetworkReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		}
		
	}

	@Override
	public void onDismissDialog() {
		// Passes the dismissal to uiHandler as message 0.
		uiHandler.sendEmptyMessage(0);
	}
}
