/*
 * Runs the betting screen of an egg-guessing game inside a GameRoomActivity, whose context every
 * constructor casts and keeps. The constructors call initView, which checks the login, binds the
 * views, builds the slide animations, creates the guess engine with a GuessEggCallback, and starts
 * a one-second CountdownTask timer. Taps pass a short debounce in onClick, then either toggle a
 * position's wager panel or call showWageredInBottom, which stores the amount, updates the bottom
 * menu and sends the bet. The per-position amounts and sendingPosition are shared state read later
 * by showWageredPart and cancelWager; onStop, onDetachedFromWindow and onRestart stop or restart
 * the timer.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.GameWhereIsEggGuessEggEngine;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the GameListener for the game room, so the activity can query and toggle the help
 * panel and call release through it.
 */
public class GameWhereIsTheEggView extends FrameLayout implements
		View.OnClickListener, GameListener {

	protected static final String TAG = "GameWhereIsTheEggView";

	private LinearLayout wagerLeftPart, wagerMiddlePart, wagerRightPart;
	private LinearLayout wageredPart;
	private LinearLayout chooseWagerPart;
	private RelativeLayout helpPart;
	private LinearLayout countdownPart;
	LinearLayout bottomMenu;

	private TextView wagerLeft10Text, wagerLeft100Text, wagerLeft1000Text,
			wagerLeft10000Text;

	private TextView wagerMiddle10Text, wagerMiddle100Text, wagerMiddle1000Text,
			wagerMiddle10000Text;

	private TextView wagerRight10Text, wagerRight100Text, wagerRight1000Text,
			wagerRight10000Text;

	TextView bottomMenuLeftText;
	TextView bottomMenuMiddleText;
	TextView bottomMenuRightText;

	TextView wageredLeftText;
	TextView wageredMiddleText;
	TextView wageredRightText;

	Handler handler = new UiHandler(this);
	private TextView coinText, wealthText;
	private TextView countdownText;
	private TextView tipsText;

	RelativeLayout resultPart;

	// 成功、失败
	RelativeLayout resultSucceed, resultFailed;
	// 平常+金蛋
	RelativeLayout resultSucceedAndGolden;
	// 只有金蛋
	RelativeLayout resultGolden;

	GameRoomActivity gameRoomActivity;
	String authUid;
	View transparentView;
	private DisplayMetrics metrics;

	GameWhereIsTheEggSurfaceView gameSurfaceView;

	LinearLayout bottomMenuLeft, bottomMenuRight, bottomMenuMiddle;
	// 300ms钟内，最多点击2次按钮
	long[] clickTimestampsArr = new long[2];

	private TranslateAnimation animation1, animation2, animation5,
			animation6, animation7, animation8, animation9, animation10;

	private static final int ANIM_DURATION = 400;
	private GameWhereIsEggGuessEggEngine guessEggEngine;

	ImageView chosenLeftIcon;
	ImageView chosenMiddleIcon;
	ImageView chosenRightIcon;

	/**
	 * Amount wagered on the left, middle and right positions; zero means no bet, which
	 * showWageredPart shows by hiding that label. showWageredInBottom sets these, and cancelWager
	 * and resetGame put them back to zero.
	 */
	int leftWagered = 0, middleWagered = 0, rightWagered = 0;
	/** 最近发出的投注位置，投注失败时取消它的显示 */
	int sendingPosition;

	private TextView resultNormalText;
	private TextView resultGoldenText;
	private TextView resultSucceedText;
	private TextView resultGoldenTextOnly;

	/**
	 * Held together with countdownTimer so startGame can cancel both before scheduling a fresh
	 * pair.
	 */
	private TimerTask countdownTask;

	private Timer countdownTimer;

	boolean gameStarted = false;

	final int ZERO = 0;

	// 初始偏移
	int initialOffset = -10000;

	final int BET_10 = 3;

	final int BET_LEFT_5 = 5;
	final int BET_8 = 8;
	final int BET_15 = 15;
	final int BET_33 = 33;
	final int BET_35 = 35;

	final int STEP_1 = 1;
	final int STEP_2 = 2;
	final int STEP_3 = 3;

	int defaultCountdown = 35;
	/**
	 * Bet amounts sent for the four buttons under each position, from 10 up to 10000.
	 */
	final int TIER_10 = 10;
	final int TIER_100 = 100;
	final int TIER_1000 = 1000;
	final int TIER_10000 = 10000;
	/**
	 * Pixel sizes of 6dp and 46dp, set in initView after metrics is read; at a density of 2.0 they
	 * come to 12 and 92.
	 */
	int marginSmall, marginLarge;

	boolean leftWinFlag = false;
	boolean middleWinFlag = false;
	boolean helpShownFlag = false;

	/**
	 * Each constructor ends in initView, so the context must be a GameRoomActivity or the cast
	 * there throws ClassCastException.
	 */
	public GameWhereIsTheEggView(Context context) {
		super(context);
		initView(context);
	}

	public GameWhereIsTheEggView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GameWhereIsTheEggView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * GONE, not INVISIBLE, is used to hide the overlay, so it takes no layout space when hidden.
	 */
	void showTransparentView() {
		transparentView.setVisibility(VISIBLE);
	}

	void hideTransparentView() {
		transparentView.setVisibility(GONE);
	}

	/**
	 * 投注失败的处理，六币不足时提示充值
	 */
	void onSendEggPositionError(String errorCode, String errorMsg) {
		// Runs before the error code is checked, so list-update notifications resume for every
		// error, not only the recharge case.
		gameRoomActivity.setPauseNotifyListUpdate(false);
		// Code "105" gets a confirm dialog whose positive button goes to recharge; every other
		// code is handed to the activity's generic error handling.
		if ("105".equals(errorCode)) {
			gameRoomActivity.mDialogUtils.createConfirmDialog(1, "提示",
					"六币不足.", "取消", "立即充值",
					new RechargeConfirmListener(this)).show();
		} else {
			gameRoomActivity.handleErrorResult(errorCode, errorMsg);
		}
	}

	/**
	 * 取消对应位置的投注显示
	 */
	void cancelWager(int position) {
		switch (position) {
		case 1:
			leftWagered = 0;
			wageredLeftText.setVisibility(INVISIBLE);
			chosenLeftIcon.setVisibility(INVISIBLE);
			bottomMenuLeftText.setVisibility(INVISIBLE);
			// isShown is true only if the menu and all its ancestors are visible, so when the menu
			// is hidden the button stays hidden until showBottomMenu restores all three.
			if (bottomMenu.isShown()) {
				bottomMenuLeft.setVisibility(VISIBLE);
			}
			break;
		case 2:
			middleWagered = 0;
			wageredMiddleText.setVisibility(INVISIBLE);
			chosenMiddleIcon.setVisibility(INVISIBLE);
			bottomMenuMiddleText.setVisibility(INVISIBLE);
			if (bottomMenu.isShown()) {
				bottomMenuMiddle.setVisibility(VISIBLE);
			}
			break;
		case 3:
			rightWagered = 0;
			wageredRightText.setVisibility(INVISIBLE);
			chosenRightIcon.setVisibility(INVISIBLE);
			bottomMenuRightText.setVisibility(INVISIBLE);
			if (bottomMenu.isShown()) {
				bottomMenuRight.setVisibility(VISIBLE);
			}
			break;
		default:
			break;
		}
		// The cancelled amount is now zero, so this redraw hides its label and leaves the other
		// positions' labels as they are.
		showWageredPart();
	}

	void hideResultPart() {
		resultPart.setVisibility(INVISIBLE);
		resultSucceedAndGolden.setVisibility(INVISIBLE);
		resultSucceed.setVisibility(INVISIBLE);
		resultGolden.setVisibility(INVISIBLE);
		resultFailed.setVisibility(INVISIBLE);
	}

	// 获取提示(模3)
	protected String getTips(int darkCount) {
		String text = "等待游戏开始";
		// Math.abs is needed because Java's % keeps the sign of a negative count: -4 % 3 is -1,
		// which becomes 1 and gives two dots. Counts 0, 1, 2, 3 give three, two, one and three
		// dots.
		switch (Math.abs(darkCount % 3)) {
		case 0:
			text = text + "...";
			break;
		case 1:
			text = text + "..";
			break;
		case 2:
			text = text + ".";
			break;

		}
		return text;
	}

	private void initView(Context context) {
		gameRoomActivity = (GameRoomActivity) context;
		// Inflating with attachToRoot true puts the layout's children under this FrameLayout,
		// which is why the findViewById calls below are made on this.
		LayoutInflater.from(context).inflate(R.layout.game_where_is_the_egg,
				this, true);

		UserBean user = GlobleValue.getUserBean();
		String encpass = SaveUserInfoUtils.getEncpass(gameRoomActivity);
		// Returning here leaves every view field null and starts no timer; this is why stopGame
		// and release check for null.
		if (user == null || TextUtils.isEmpty(encpass)) {
			gameRoomActivity.showLoginDialog();
			return;
		}

		// Must come before the dpToPx calls below, which read metrics.
		metrics = gameRoomActivity.getResources().getDisplayMetrics();

		marginSmall = (int) dpToPx(6);

		marginLarge = (int) dpToPx(46);

		UserBean userBean = GlobleValue.getUserBean();
		if (userBean == null) {

			gameRoomActivity.showLoginDialog();
		} else {
			// authUid is only set when a user bean exists at this point.
			authUid = userBean.getId();

		}

		gameSurfaceView = (GameWhereIsTheEggSurfaceView) this
				.findViewById(R.id.gameView);
		transparentView = this.findViewById(R.id.tranView);

		TextView back = (TextView) this.findViewById(R.id.tv_back);
		back.setOnClickListener(this);

		UserBean _userBean = GlobleValue.getUserBean();
		coinText = (TextView) this.findViewById(R.id.tv_recharge);
		// Coin and wealth are shown as the strings the user bean gives, with no formatting.
		coinText.setText(_userBean.getCoin6());
		coinText.setOnClickListener(this);
		wealthText = (TextView) this.findViewById(R.id.tv_exchange);
		wealthText.setText(_userBean.getWealth());
		wealthText.setOnClickListener(this);
		TextView help = (TextView) this.findViewById(R.id.tv_help);
		help.setOnClickListener(this);
		helpPart = (RelativeLayout) this.findViewById(R.id.rl_help);
		helpPart.setOnClickListener(this);

		countdownPart = (LinearLayout) this
				.findViewById(R.id.ll_countdownPart);
		countdownText = (TextView) this.findViewById(R.id.tv_countdown);
		tipsText = (TextView) this.findViewById(R.id.tv_tips);
		bottomMenu = (LinearLayout) this.findViewById(R.id.ll_bottomMenu);
		bottomMenuLeft = (LinearLayout) this
				.findViewById(R.id.ll_bottomMenu_left);
		bottomMenuLeft.setOnClickListener(this);
		bottomMenuMiddle = (LinearLayout) this
				.findViewById(R.id.ll_bottomMenu_middle);
		bottomMenuMiddle.setOnClickListener(this);
		bottomMenuRight = (LinearLayout) this
				.findViewById(R.id.ll_bottomMenu_right);
		bottomMenuRight.setOnClickListener(this);
		bottomMenuLeftText = (TextView) this
				.findViewById(R.id.tv_bottomMenu_left);
		bottomMenuMiddleText = (TextView) this
				.findViewById(R.id.tv_bottomMenu_middle);
		bottomMenuRightText = (TextView) this
				.findViewById(R.id.tv_bottomMenu_right);

		wageredPart = (LinearLayout) this.findViewById(R.id.ll_wageredPart);
		wageredLeftText = (TextView) this.findViewById(R.id.tv_wagered_left);
		wageredMiddleText = (TextView) this
				.findViewById(R.id.tv_wagered_middle);
		wageredRightText = (TextView) this.findViewById(R.id.tv_wagered_right);

		chosenLeftIcon = (ImageView) this.findViewById(R.id.iv_chose_left);
		chosenMiddleIcon = (ImageView) this.findViewById(R.id.iv_chose_middle);
		chosenRightIcon = (ImageView) this.findViewById(R.id.iv_chose_right);

		chooseWagerPart = (LinearLayout) this
				.findViewById(R.id.ll_chooseWagerPart);
		wagerLeftPart = (LinearLayout) this.findViewById(R.id.ll_wagerLeft);
		wagerLeft10Text = (TextView) this.findViewById(R.id.tv_wagerLeft10);
		wagerLeft10Text.setOnClickListener(this);

		wagerLeft100Text = (TextView) this.findViewById(R.id.tv_wagerLeft100);
		wagerLeft100Text.setOnClickListener(this);
		wagerLeft1000Text = (TextView) this
				.findViewById(R.id.tv_wagerLeft1000);
		wagerLeft1000Text.setOnClickListener(this);
		wagerLeft10000Text = (TextView) this
				.findViewById(R.id.tv_wagerLeft10000);
		wagerLeft10000Text.setOnClickListener(this);
		wagerMiddlePart = (LinearLayout) this.findViewById(R.id.ll_wagerMiddle);
		wagerMiddle10Text = (TextView) this
				.findViewById(R.id.tv_wagerMiddle10);
		wagerMiddle10Text.setOnClickListener(this);
		wagerMiddle100Text = (TextView) this
				.findViewById(R.id.tv_wagerMiddle100);
		wagerMiddle100Text.setOnClickListener(this);
		wagerMiddle1000Text = (TextView) this
				.findViewById(R.id.tv_wagerMiddle1000);
		wagerMiddle1000Text.setOnClickListener(this);
		wagerMiddle10000Text = (TextView) this
				.findViewById(R.id.tv_wagerMiddle10000);
		wagerMiddle10000Text.setOnClickListener(this);
		wagerRightPart = (LinearLayout) this.findViewById(R.id.ll_wagerRight);
		wagerRight10Text = (TextView) this.findViewById(R.id.tv_wagerRight10);
		wagerRight10Text.setOnClickListener(this);
		wagerRight100Text = (TextView) this
				.findViewById(R.id.tv_wagerRight100);
		wagerRight100Text.setOnClickListener(this);
		wagerRight1000Text = (TextView) this
				.findViewById(R.id.tv_wagerRight1000);
		wagerRight1000Text.setOnClickListener(this);
		wagerRight10000Text = (TextView) this
				.findViewById(R.id.tv_wagerRight10000);
		wagerRight10000Text.setOnClickListener(this);

		// 结果显示
		// 总区域
		resultPart = (RelativeLayout) this.findViewById(R.id.rl_resultPart);
		// 平常
		resultSucceed = (RelativeLayout) this.findViewById(R.id.rl_resultSucceed);
		resultSucceedText = (TextView) this.findViewById(R.id.tv_resultSucceed);
		// 平常+金蛋
		resultSucceedAndGolden = (RelativeLayout) this
				.findViewById(R.id.rl_resultSucceedAndGoldenEgg);
		resultNormalText = (TextView) this
				.findViewById(R.id.tv_resultSucceedAndGoldenEgg_normal);
		resultGoldenText = (TextView) this
				.findViewById(R.id.tv_resultSucceedAndGoldenEgg_golden);

		// 只有金蛋
		resultGolden = (RelativeLayout) this.findViewById(R.id.rl_resultGlodenEgg);
		resultGoldenTextOnly = (TextView) this
				.findViewById(R.id.tv_resultGlodenEgg);
		// 任何金蛋都没中
		resultFailed = (RelativeLayout) this.findViewById(R.id.rl_resultFailed);

		// The arguments are from-X, to-X, from-Y and to-Y, each relative to the view's own size. X
		// stays at one width; Y goes from 0 to one height, so the view slides down by its own
		// height over 400 ms and setFillAfter holds it there.
		animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation1.setInterpolator(new DecelerateInterpolator());
		animation1.setDuration(ANIM_DURATION);
		animation1.setFillAfter(true);

		// The reverse of animation1: Y goes from one height back to 0, sliding the view up to
		// where it started.
		animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation2.setInterpolator(new DecelerateInterpolator());
		animation2.setDuration(ANIM_DURATION);
		animation2.setFillAfter(true);

		// Same down-slide as animation1; animation7 and animation5 repeat it, and animation10, 8
		// and 6 repeat the up-slide of animation2.
		animation9 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation9.setInterpolator(new DecelerateInterpolator());
		animation9.setDuration(ANIM_DURATION);
		animation9.setFillAfter(true);

		animation10 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation10.setInterpolator(new DecelerateInterpolator());
		animation10.setDuration(ANIM_DURATION);
		animation10.setFillAfter(true);

		animation7 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation7.setInterpolator(new DecelerateInterpolator());
		animation7.setDuration(ANIM_DURATION);
		animation7.setFillAfter(true);

		animation8 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation8.setInterpolator(new DecelerateInterpolator());
		animation8.setDuration(ANIM_DURATION);
		animation8.setFillAfter(true);

		animation5 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation5.setInterpolator(new DecelerateInterpolator());
		animation5.setDuration(ANIM_DURATION);
		animation5.setFillAfter(true);

		animation6 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation6.setInterpolator(new DecelerateInterpolator());
		animation6.setDuration(ANIM_DURATION);
		animation6.setFillAfter(true);

		// The callback gets this view, so bet responses from the engine are delivered back here.
		guessEggEngine = new GameWhereIsEggGuessEggEngine(
				new GuessEggCallback(this));

		// Called last so the countdown only starts after every view it may update has been bound.
		startGame();

	}

	/**
	 * Converts using the current density; with a density of 3.0, dpToPx(6) returns 18.0f. metrics
	 * must already be set.
	 */
	public float dpToPx(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
	}

	/**
	 * Only the bottom margin changes, the other three are kept. The cast needs countdownPart's
	 * parent to be a RelativeLayout; the params object is changed in place, so the new margin
	 * shows on the next layout pass.
	 */
	final void setCountPartMarginBottom(int px) {

		LogUtils.d(TAG, "px: " + px);

		// 动态调节margin
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) countdownPart
				.getLayoutParams();
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, px);
	}

	/**
	 * Each show method makes one inner panel and the resultPart container visible; none hides the
	 * others, so hideResultPart should run first to keep only one panel on screen.
	 */
	protected void showResultFailed() {
		resultFailed.setVisibility(VISIBLE);
		resultPart.setVisibility(VISIBLE);
	}

	protected void showResultGolden(String content) {

		resultGoldenTextOnly.setText("金蛋登场：\n" + content);
		resultGolden.setVisibility(VISIBLE);
		resultPart.setVisibility(VISIBLE);
	}

	protected void showResultNormal(String content) {
		resultSucceedText.setText("获得了" + content);
		resultSucceed.setVisibility(VISIBLE);
		resultPart.setVisibility(VISIBLE);

	}

	protected void showResultNormalAndGolden(String normalContent,
			String goldenContent) {
		resultGoldenText.setText("金蛋登场：\n" + goldenContent);
		resultNormalText.setText("获得了" + normalContent);
		resultSucceedAndGolden.setVisibility(VISIBLE);
		resultPart.setVisibility(VISIBLE);

	}

	/**
	 * Clears the amounts and flags and hides the chosen icons, but does not redraw the bottom menu
	 * or the wagered labels; showBottomMenu and showWageredPart do that.
	 */
	public void resetGame() {
		hideChosenIcons();
		gameStarted = false;

		initialOffset = ZERO;

		leftWagered = 0;
		middleWagered = 0;
		rightWagered = 0;

		helpShownFlag = false;
		leftWinFlag = false;
		middleWinFlag = false;
	}

	final void hideChosenIcons() {
		chosenLeftIcon.setVisibility(INVISIBLE);
		chosenMiddleIcon.setVisibility(INVISIBLE);
		chosenRightIcon.setVisibility(INVISIBLE);
	}

	// 切换对应位置的投注选择区
	private void toggleWagerPart(int position) {

		if (1 == position) {
			if (wagerLeftPart.isShown()) {
				wagerLeftPart.setVisibility(INVISIBLE);
			} else {
				wagerLeftPart.setVisibility(VISIBLE);
			}
		} else if (2 == position) {
			if (wagerMiddlePart.isShown()) {
				wagerMiddlePart.setVisibility(INVISIBLE);
			} else {
				wagerMiddlePart.setVisibility(VISIBLE);
			}
		} else if (3 == position) {
			if (wagerRightPart.isShown()) {
				wagerRightPart.setVisibility(INVISIBLE);
			} else {
				wagerRightPart.setVisibility(VISIBLE);
			}
		}

		showChooseWagerPart();

	}

	/**
	 * 显示投注的状态
	 * 
	 * @param position
	 * 
	 * @param count
	 */
	public void showWageredInBottom(int position, int count) {
		// The login check comes first, so without a login neither the screen nor the stored amount
		// changes and no request is sent. A second wager on the same
		// position replaces the stored amount instead of adding to it.
		UserBean userBean = GlobleValue.getUserBean();
		String encpass = SaveUserInfoUtils.getEncpass(gameRoomActivity);
		if (userBean == null || TextUtils.isEmpty(encpass)) {
			gameRoomActivity.showLoginDialog();
			return;
		}

		// The position's menu button is replaced by a text showing the amount, and its chosen icon
		// is shown.
		if (1 == position) {
			bottomMenuLeftText.setText(String.valueOf(count));
			bottomMenuLeft.setVisibility(INVISIBLE);
			bottomMenuLeftText.setVisibility(VISIBLE);
			chosenLeftIcon.setVisibility(VISIBLE);
			leftWagered = count;
		} else if (2 == position) {
			bottomMenuMiddleText.setText(String.valueOf(count));
			bottomMenuMiddle.setVisibility(INVISIBLE);
			bottomMenuMiddleText.setVisibility(VISIBLE);
			chosenMiddleIcon.setVisibility(VISIBLE);
			middleWagered = count;
		} else if (3 == position) {
			bottomMenuRightText.setText(String.valueOf(count));
			bottomMenuRight.setVisibility(INVISIBLE);
			bottomMenuRightText.setVisibility(VISIBLE);
			chosenRightIcon.setVisibility(VISIBLE);
			rightWagered = count;
		}

		// Closes the wager panel of that position once a tier is picked.
		if (1 == position) {
			wagerLeftPart.setVisibility(INVISIBLE);
		} else if (2 == position) {
			wagerMiddlePart.setVisibility(INVISIBLE);
		} else if (3 == position) {
			wagerRightPart.setVisibility(INVISIBLE);
		}

		// 在这里发送投注命令
		String uid = userBean.getId();
		String rid = CommonStrs.UID_GAME_WHERE_IS_THE_EGG;
		String eggNumber = String.valueOf(position);
		String isUseCoin = String.valueOf(count);

		// Recorded so that, if the bet fails, cancelWager can take back the display for this
		// position.
		sendingPosition = position;
		guessEggEngine.sendEggPosition(uid, rid, eggNumber, isUseCoin, encpass);
	}

	/**
	 * Closes the container and all three panels, so the next toggle opens a panel from a closed
	 * state.
	 */
	protected void hideChooseWagerPart() {
		chooseWagerPart.setVisibility(INVISIBLE);
		wagerLeftPart.setVisibility(INVISIBLE);
		wagerMiddlePart.setVisibility(INVISIBLE);
		wagerRightPart.setVisibility(INVISIBLE);

	}

	protected void showChooseWagerPart() {
		chooseWagerPart.setVisibility(VISIBLE);
	}

	protected boolean isChooseWagerPartShown() {
		return chooseWagerPart.isShown();
	}

	protected void hideBottomMenu() {
		bottomMenu.setVisibility(View.INVISIBLE);
	}

	protected void showBottomMenu() {
		// 把投注按钮显示出来，状态回归初始
		bottomMenuLeft.setVisibility(VISIBLE);
		bottomMenuLeftText.setVisibility(INVISIBLE);

		bottomMenuMiddle.setVisibility(VISIBLE);
		bottomMenuMiddleText.setVisibility(INVISIBLE);

		bottomMenuRight.setVisibility(VISIBLE);
		bottomMenuRightText.setVisibility(INVISIBLE);

		bottomMenu.setVisibility(View.VISIBLE);
	}

	protected void hideCountdownPart() {
		countdownPart.setVisibility(INVISIBLE);
	}

	protected void setCountdownTips(String str) {
		tipsText.setText(str);
	}

	/**
	 * Each update shows both the number and its container, so a countdown that had been hidden
	 * comes back with the next value.
	 */
	protected void updateCountdownText(String count) {
		countdownText.setText(count);

		// 显示剩余时间
		showCountdonwNum();

		showCountdownPart();
	}

	protected void hideCountdonwNum() {
		countdownText.setVisibility(INVISIBLE);
	}

	protected void showCountdonwNum() {
		countdownText.setVisibility(VISIBLE);
	}

	protected void showCountdownPart() {
		countdownPart.setVisibility(VISIBLE);
	}

	/**
	 * Any earlier timer and task are cancelled first, so repeated calls never stack several
	 * tickers. A cancelled java.util.Timer cannot take new tasks, which is why a new Timer is
	 * made. The task runs at once and then every 1000 ms on the timer's own background thread.
	 */
	public void startGame() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		countdownTimer = new Timer();
		countdownTask = new CountdownTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * The timer is cancelled but its field is kept; the next startGame cancels it again and
	 * replaces it.
	 */
	public void stopGame() {
		// 未登录时计时器没有启动
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	public void pauseGame() {
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticker before the view leaves the window, so the task stops firing for a
		// detached view.
		stopGame();
		super.onDetachedFromWindow();
	}

	public void onStop() {
		stopGame();
	}

	/**
	 * resetGame sets initialOffset to zero, so it is put back to -10000 afterwards, before the
	 * timer starts again.
	 */
	public void onRestart() {
		resetGame();
		initialOffset = -10000;
		startGame();
	}

	/**
	 * 显示投注部分（转动窗口的下方）
	 */
	public void showWageredPart() {

		// A stored amount of 100 shows "100"; zero hides the label. The container is made visible
		// even when all three are zero.
		if (0 == leftWagered) {
			wageredLeftText.setVisibility(INVISIBLE);
		} else {
			wageredLeftText.setText(leftWagered + "");
			wageredLeftText.setVisibility(VISIBLE);
		}

		if (0 == middleWagered) {
			wageredMiddleText.setVisibility(INVISIBLE);
		} else {
			wageredMiddleText.setText(middleWagered + "");
			wageredMiddleText.setVisibility(VISIBLE);
		}

		if (0 == rightWagered) {
			wageredRightText.setVisibility(INVISIBLE);
		} else {
			wageredRightText.setText(rightWagered + "");
			wageredRightText.setVisibility(VISIBLE);
		}

		wageredPart.setVisibility(VISIBLE);

	}

	/**
	 * 隐藏投注部分（转动窗口的下方）
	 */
	public void hideWageredPart() {
		wageredPart.setVisibility(INVISIBLE);
	}

	@Override
	public void onClick(View v) {

		// 防抖 防误点
		System.arraycopy(clickTimestampsArr, 1, clickTimestampsArr, 0,
				clickTimestampsArr.length - 1);
		// 赋值
		clickTimestampsArr[clickTimestampsArr.length - 1] = SystemClock
				.uptimeMillis();

		// The array keeps the last two tap times, the current one at the end. A tap goes through
		// only if the previous tap was more than 300 ms earlier: with taps at 1000 and 1100, the
		// second sees 1000 not below 800 and is dropped. Dropped taps are recorded too, so steady
		// fast tapping stays blocked.
		if (!(clickTimestampsArr[0] < SystemClock.uptimeMillis() - 300)) {
			return;
		}

		// Menu buttons toggle a position's panel; each tier button places a bet for its position
		// with the matching TIER amount.
		switch (v.getId()) {
		case R.id.tv_back:
			gameRoomActivity.finish();
			break;
		case R.id.tv_recharge:
			// 跳转到充值的页面
			gameRoomActivity.startActivity(new Intent(gameRoomActivity,
					RechargeActivity.class));
			break;
		case R.id.tv_exchange:
			// 跳转到兑换处
			gameRoomActivity.startActivity(new Intent(gameRoomActivity,
					ExchangeBean6ToCoin6Activity.class));
			break;
		case R.id.tv_help:
			showHelp();
			break;
		case R.id.rl_help:
			hideHelp();
			break;
		case R.id.ll_bottomMenu_left:
			toggleWagerPart(1);
			break;
		case R.id.ll_bottomMenu_middle:
			toggleWagerPart(2);
			break;
		case R.id.ll_bottomMenu_right:
			toggleWagerPart(3);
			break;
		case R.id.tv_wagerLeft10:
			showWageredInBottom(1, TIER_10);
			break;
		case R.id.tv_wagerLeft100:
			showWageredInBottom(1, TIER_100);
			break;
		case R.id.tv_wagerLeft1000:
			showWageredInBottom(1, TIER_1000);
			break;
		case R.id.tv_wagerLeft10000:
			showWageredInBottom(1, TIER_10000);
			break;
		case R.id.tv_wagerMiddle10:
			showWageredInBottom(2, TIER_10);
			break;
		case R.id.tv_wagerMiddle100:
			showWageredInBottom(2, TIER_100);
			break;
		case R.id.tv_wagerMiddle1000:
			showWageredInBottom(2, TIER_1000);
			break;
		case R.id.tv_wagerMiddle10000:
			showWageredInBottom(2, TIER_10000);
			break;
		case R.id.tv_wagerRight10:
			showWageredInBottom(3, TIER_10);
			break;
		case R.id.tv_wagerRight100:
			showWageredInBottom(3, TIER_100);
			break;
		case R.id.tv_wagerRight1000:
			showWageredInBottom(3, TIER_1000);
			break;
		case R.id.tv_wagerRight10000:
			showWageredInBottom(3, TIER_10000);
			break;
		}
	}

	/**
	 * 调用socket连接成功后的方法
	 */
	@Override
	public void onSocketStart() {
		// 注册监听
		gameRoomActivity
				.setGameWhereIsEggListener(new EggSocketListener(this));

	}

	/**
	 * 更新金币和财富值
	 * 
	 * @param coin
	 * @param wealth
	 */
	public void updateCoinAndWealth(String coin, String wealth) {
		// Shows the values exactly as given, replacing what initView set from the user bean.
		coinText.setText(coin);
		wealthText.setText(wealth);
	}

	/**
	 * The help panel listens for clicks itself, so tapping it calls hideHelp.
	 */
	private void showHelp() {
		helpPart.setVisibility(View.VISIBLE);

	}

	/**
	 * 隐藏帮助
	 */

	public void hideHelp() {

		// GONE, so the panel takes no layout space while closed.
		helpPart.setVisibility(View.GONE);

	}

	@Override
	public boolean isHelpShown() {
		// True only when the panel and all its ancestors are visible.
		return helpPart.isShown();
	}

	@Override
	public void showHelpPart() {

		showHelp();

	}

	@Override
	public void hideHelpPart() {
		hideHelp();
	}

	@Override
	public void release() {
		// gameSurfaceView is null when initView returned at the login check, so nothing is
		// released then.
		if (gameSurfaceView != null) {
			gameSurfaceView.release();
		}
	}

}
