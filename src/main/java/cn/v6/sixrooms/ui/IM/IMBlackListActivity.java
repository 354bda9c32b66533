/*
 * Shows the blacklist in a sliding activity. onCreate builds the views, shows the loading panel
 * and slides the content in from the right edge. It then asks the engine for blacklist data, and
 * the results go to BlackListCallBack. The socket listener is registered on create and again on
 * restart, and removed on destroy.
 */
package cn.v6.sixrooms.ui.IM;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.IM.IMBlackListAdapter;
import cn.v6.sixrooms.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

public class IMBlackListActivity extends IMSlidingActivity implements OnClickListener{
	
	RelativeLayout progressBar;
	RelativeLayout blankLayout;
	private RelativeLayout slidingView;
	private ListView requestList;
	IMBlackListAdapter adapter;
	private TextView loadingHint;
	private TextView blankText;
	private ImUndisposedFriendRequestionsEngine engine;
	private int screenWidth;
	
	/**
	 * Kept in a field so that the same object registered in addIMListener can later be passed to
	 * removeImListener in onDestroy.
	 */
	private IMListener imListener = new BlackListSocketListener(this); 
	
	//列表为空时显示空白提示
	void showBlankIfEmpty() {
		// This method only ever shows the blank layout and never hides it, so a caller that fills
		// the adapter afterwards has to hide it itself.
		if (adapter.getCount() == 0) {
			blankLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_blacklist);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, 
				null, getResources().getString(R.string.im_blacklistactivity_title), new BlackListMenuClickListener(this),null);
		//初始化内容view
		slidingView = (RelativeLayout) findViewById(R.id.slidingview);
		requestList = (ListView) findViewById(R.id.request_list);
		blankLayout = (RelativeLayout) findViewById(R.id.rl_blank);
		blankText = (TextView) findViewById(R.id.tv_blank);
		blankText.setText(getResources().getString(R.string.im_blacklistactivity_nodata));
		//ProgressBar
		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		loadingHint = (TextView) findViewById(R.id.tv_loadingHint);
		// The loading panel is made visible before the request at the end of onCreate is sent, so
		// it covers the list while data is pending.
		loadVisible(View.VISIBLE, getResources().getString(R.string.tip_loading));
		// On Android, setting a click listener, even null, makes the view clickable, so the
		// overlay consumes taps instead of letting them reach the list underneath.
		progressBar.setOnClickListener(null);
		//设置item点击事件
		requestList.setOnItemClickListener(new BlackListItemClickListener(this));
		
		// Registered before the sliding menu and the data request are set up, so socket events are
		// received from the start.
		addIMListener();
		
		//创建侧滑menu
		SlidingMenu sm = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		//设置阴影宽度
		sm.setShadowWidth(20);
		sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        //设置打开监听
        sm.setOnOpenedListener(new BlackListSlidingMenuOpenedListener(this));
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The slide starts one screen width to the right and ends at 0 with no vertical movement.
        // For example, on a 1080 px wide screen the view moves from x=1080 to x=0 over 250 ms and
        // speeds up as it goes.
        TranslateAnimation animation = new TranslateAnimation(screenWidth,0,0,0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		slidingView.startAnimation(animation);
        
        engine = new ImUndisposedFriendRequestionsEngine(new BlackListCallBack(this));
        // The adapter is created and attached before the request on the next line, so the callback
        // always has a list to fill.
        adapter = new IMBlackListAdapter(this);
        requestList.setAdapter(adapter);
        engine.getBlackListInfo(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this), 20, 1);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new BlackListHandler(this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	//控制加载框的显示与隐藏
	public void loadVisible(int visitable,String msg){
		progressBar.setVisibility(visitable);
		// An empty or null message leaves the previous hint text in place, so callers can toggle
		// visibility alone by passing an empty string.
		if(!TextUtils.isEmpty(msg)){
			loadingHint.setText(msg);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed only if a socket instance exists; otherwise there is nothing to
		// detach from.
		if(IMMsgSocket.getInstanceForStop()!=null){
			IMMsgSocket.getInstanceForStop().removeImListener(imListener);
		}
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onDestroy is where the listener is removed, and it is added again here so a restarted
		// activity still receives socket events.
		addIMListener();
	}
	
	public void addIMListener(){
		// Without a logged-in user bean, no socket is created and no listener is attached.
		if(GlobleValue.getUserBean()!=null){
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this)).setImListener(imListener);
		}
	}

}
