/*
 * Builds the amusement-park card game screen inside a game room: it inflates the layout, wires its
 * buttons to onClick or helper listeners, and lets the user pick a card in a pager whose arrows
 * wrap over seven card images. Pressing start hides the controls, pauses the room's notification
 * list and asks AmusementParkEngine for a draw with the chosen count and the 1-based card number.
 * On failure, handleLuckDrawError reads errorCode and errorMessage to restore the controls and
 * either prompt a recharge or pass the error to the room. Clicks are debounced through clickTimes.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.engine.AmusementParkEngine;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.MyViewPagerWithSwitch;
import cn.v6.zpxcbvn.R;

public class GameAmusementParkView extends RelativeLayout implements View.OnClickListener, GameListener{
	private static final String LOG_TAG = GameAmusementParkView.class.getSimpleName();

	RelativeLayout backgroundLayout;

	private ImageView arrowLeftView, arrowRightView;

	// 数量选择弹出框
	View popupView;
	private ImageView numX1Image, numX10Image, numX20Image;

	MyViewPagerWithSwitch cardPager;
	
	private FrameLayout containerLayout;
	
	TextView resultTextView;			//结果textview
	ImageView resultBgImage;				//结果背景图
	private TextView backButton;// 返回
	private TextView coin6TextView;	//六币余额
	private TextView wealthTextView;	//财富值
	FrameLayout resultLayout;
	private RelativeLayout helpLayout;

	/**
	 * Seven card drawables; the array length sets the arrow wrap bounds, so index 6 is the last
	 * card.
	 */
	final int[] cardImageIds = new int[]{
			R.drawable.game_amusement_park_card1
			, R.drawable.game_amusement_park_card2
			, R.drawable.game_amusement_park_card3
			, R.drawable.game_amusement_park_card4
			, R.drawable.game_amusement_park_card5
			, R.drawable.game_amusement_park_card6
			, R.drawable.game_amusement_park_card7};
	
	TextView startButton;
	View selectNumView;
	GameRoomActivity gameRoomActivity;

	/**
	 * Read by handleLuckDrawError; nothing in this class assigns them, so they must be set before
	 * it runs.
	 */
	String errorCode;
	String errorMessage;
	
	/**
	 * Number of draws sent to the engine as a string; starts at 1.
	 */
	int drawCount = 1;
	
	private OnClickListener numberClickListener;
	private AmusementParkEngine amusementParkEngine;
	
	boolean isRunning = false;
	
	int pendingCode;

	String resultText = "";
	private AnimationSet popupAnimation;
	Handler eventHandler = new AmusementParkHandler(this);

	public GameAmusementParkView(Context context) {
		super(context);
		init(context);
	}

	public GameAmusementParkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public GameAmusementParkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.game_amusement_park, this, true);
		// Only a GameRoomActivity can host this view; any other context throws ClassCastException
		// here.
		gameRoomActivity = (GameRoomActivity) context;
		numberClickListener = new NumberClickListener(this);
		amusementParkEngine = new AmusementParkEngine(new AmusementParkEngineCallback(this));
		selectNumView = findViewById(R.id.select_num);
		selectNumView.setOnClickListener(numberClickListener);
		containerLayout = (FrameLayout) findViewById(R.id.fl_container);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		cardPager = (MyViewPagerWithSwitch) findViewById(R.id.viewager);

		// API 18 and lower get a pager with swiping turned off; newer versions can swipe between
		// cards as well as use the arrows.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			cardPager.setScrollble(false);// 低版本关闭滑动效果
		} else {
			cardPager.setScrollble(true);
		}
		cardPager.setOnTouchListener(new PagerTouchListener(this));
		TextView bottomTip = (TextView) findViewById(R.id.tv_help);
		bottomTip.setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);

		helpLayout.setOnClickListener(this);

		arrowLeftView = (ImageView) findViewById(R.id.arrow_left);
		arrowLeftView.setOnClickListener(this);
		arrowRightView = (ImageView) findViewById(R.id.arrow_right);
		arrowRightView.setOnClickListener(this);
		startButton = (TextView) findViewById(R.id.start);
		startButton.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);
		coin6TextView = (TextView) findViewById(R.id.tv_recharge);
		coin6TextView.setOnClickListener(this);
		wealthTextView = (TextView) findViewById(R.id.tv_exchange);
		wealthTextView.setOnClickListener(this);
		resultLayout = (FrameLayout) findViewById(R.id.rl_resultPart);
		resultLayout.setOnClickListener(this);

		resultTextView = (TextView) findViewById(R.id.tv_result);
		resultBgImage = (ImageView) findViewById(R.id.iv_result_bg);
		popupView = findViewById(R.id.popuwindow);
		
		numX1Image = (ImageView) findViewById(R.id.num_x1);
		numX10Image = (ImageView) findViewById(R.id.num_x10);
		numX20Image = (ImageView) findViewById(R.id.num_x20);
		numX1Image.setOnClickListener(numberClickListener);
		numX10Image.setOnClickListener(numberClickListener);
		numX20Image.setOnClickListener(numberClickListener);
		Animation animation = AnimationUtils.loadAnimation(gameRoomActivity, R.anim.game_breakingegg_halo_anim);
		animation.setInterpolator(new LinearInterpolator());

		updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(), GlobleValue.getUserBean().getWealth());
		cardPager.setAdapter(new CardPagerAdapter(this));
		// Keeps three pages on each side of the current card alive; the 10 dp gap between pages is
		// converted to pixels.
		cardPager.setOffscreenPageLimit(3);
		cardPager.setPageMargin(DensityUtil.dip2px(10));

		containerLayout.setOnTouchListener(new ContainerTouchListener(this));

		cardPager.setOnPageChangeListener(new CardPageChangeListener(this));


		//旋转
		RotateAnimation rotateAnimation = new RotateAnimation(-30, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 2f);
		// Together with the rotation above, which turns from -30 to 0 degrees about a pivot one
		// width left and two heights down, this scale grows from 10% to full size around the
		// center.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// false lets each child keep its own interpolator; both share the 300 ms duration set
		// below.
		popupAnimation = new AnimationSet(false);
		popupAnimation.addAnimation(rotateAnimation);
		popupAnimation.addAnimation(scaleAnimation);
		popupAnimation.setDuration(300);
		popupAnimation.setAnimationListener(new ResultAnimationListener(this));
	}

	/**
	 * 隐藏数量选择弹出框
	 */
	void hidePopupView() {
		// Changes visibility only when the popup is open, so a call while it is closed does
		// nothing.
		if (popupView.getVisibility() == View.VISIBLE) {
			popupView.setVisibility(View.GONE);
		}
	}

	/**
	 * 抽奖失败后恢复界面，余额不足时提示充值，否则交给房间处理
	 */
	void handleLuckDrawError() {
		// Undoes what the start click did: the controls come back and the room's notification list
		// resumes updating.
		showUI();
		gameRoomActivity.setPauseNotifyListUpdate(false);
		// Code "105" opens the recharge prompt; every other code, null included, goes to the
		// room's generic error handler.
		if ("105".equals(errorCode)) {
			showMoneyDialog();
		} else {
			gameRoomActivity.handleErrorResult(errorCode, errorMessage);
		}
	}

	/**
	 * 显示没有钱的弹出框
	 */
	protected void showMoneyDialog() {
		gameRoomActivity.mDialogUtils.createConfirmDialog(1, "提示", "六币不足.", "取消", "立即充值", new AmusementParkRechargeListener(this)).show();
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the hidden controls' space, so the layout does not shift
	 * while a draw runs.
	 */
	public void hideUI(){//隐藏箭头和立即参与
		arrowLeftView.setVisibility(View.INVISIBLE);
		arrowRightView.setVisibility(View.INVISIBLE);
		startButton.setVisibility(View.INVISIBLE);
		selectNumView.setVisibility(View.INVISIBLE);
	}
	
	public void showUI(){//显示箭头
		arrowLeftView.setVisibility(View.VISIBLE);
		arrowRightView.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);
		selectNumView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {

		// An open number popup consumes the click: it is closed and the tap is neither timed nor
		// acted on.
		if(popupView.getVisibility() == View.VISIBLE){
			popupView.setVisibility(View.GONE);
		}else{
	
		// Shift the two-slot history left and record now; the click runs only if the previous
		// click is over 300 ms old. Clicks at 1000 and 1200 ms give 1000 < 900, false, so the
		// second is dropped; the first click passes because the slot starts at 0.
		System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
		clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
		if(clickTimes[0] < SystemClock.uptimeMillis() - 300){
			switch (v.getId()) {
			case R.id.tv_back://返回
				gameRoomActivity.finish();
				break;
			
			case R.id.tv_recharge://充值
				Intent intent = new Intent();
				intent.setClass(gameRoomActivity, RechargeActivity.class);
				gameRoomActivity.startActivity(intent);
				break;
			case R.id.tv_exchange://兑换
				intent = new Intent();
				intent.setClass(gameRoomActivity, ExchangeBean6ToCoin6Activity.class);
				gameRoomActivity.startActivity(intent);
				
				break;
			case R.id.arrow_right:
				int currentItem = cardPager.getCurrentItem();
				// Wraps forward: from the last card, index 6, it jumps to 0 without a scroll
				// animation.
				if(currentItem >= cardImageIds.length - 1){
					cardPager.setCurrentItem(0, false);
				}else{
					cardPager.setCurrentItem(currentItem + 1, false);
				}
				break;

			case R.id.start:
				hideUI();
				// The pause is lifted again in handleLuckDrawError when the draw fails.
				gameRoomActivity.setPauseNotifyListUpdate(true);		//禁止更新队列
				getLuckDrawResult();
				
				break;
			case R.id.arrow_left:
				 currentItem = cardPager.getCurrentItem();
				// Wraps backward: from card 0 it jumps to the last card, index 6.
				if(currentItem <= 0){
					cardPager.setCurrentItem(cardImageIds.length - 1, false);
				}else{
					cardPager.setCurrentItem(currentItem - 1, false);
				}
				break;
			case R.id.tv_help:
				showHelpLayout();
				break;
			case R.id.rl_resultPart:
				resultLayout.setVisibility(View.GONE);
				break;
			case R.id.rl_help:
				hideHelp();
				break;
			}
		}}
	}
	
	public void disableButtons(){
		arrowLeftView.setEnabled(false);
		arrowRightView.setEnabled(false);
		startButton.setEnabled(false);
	}

	public void enableButtons(){
		arrowLeftView.setEnabled(true);
		arrowRightView.setEnabled(true);
		startButton.setEnabled(true);
	}
	/**
	 * Uptime milliseconds of the last two clicks that reached the debounce in onClick, oldest
	 * first. Dropped clicks are still recorded, so taps kept under 300 ms apart keep being
	 * ignored.
	 */
	long[] clickTimes = new long[2];//防抖动变量

	/**
	 * Sends the user id, the value from getEncpass, the draw count and the 1-based card number:
	 * page 0 becomes "1", page 6 becomes "7".
	 */
	public void getLuckDrawResult(){
	
		if(amusementParkEngine != null){
			amusementParkEngine.getLuckDrawResult(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(gameRoomActivity), drawCount+"", (cardPager.getCurrentItem()+1)+"");
		}
	}
	/**
	 * Writes both strings straight to the recharge and exchange labels; the second parameter is
	 * the wealth value.
	 */
	public void updateCoinAndWealth(String coin6,String coin7){
		coin6TextView.setText(coin6);
		wealthTextView.setText(coin7);
	}
	
	//只更新六币的余额
	public void updateCoin6Only(String coin6){
		coin6TextView.setText(coin6);
	}
	
	/**
	 * Re-reads both balances from the global user bean, as init does.
	 */
	public void onResume(){
		updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(),GlobleValue.getUserBean().getWealth());
	}



	private void showHelpLayout() {
		helpLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideHelp() {
		helpLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean isHelpShown() {

		return helpLayout.isShown();
	}

	@Override
	public void showHelpPart() {

		showHelpLayout();
	}

	@Override
	public void hideHelpPart() {
		hideHelp();
	}

	@Override
	public void release() {
	}

	@Override
	public void onSocketStart() {
		
	}

}
