/*
 * A betting page for a two-dial wheel game: the user picks a stake item, then an amount from a
 * popup, and the bet goes to XiyouGameEngine with the current round id. Rounds run through
 * notifyGameStart, which clears the user's result and queues handler work, then notifyGameResult,
 * which stores the user's winning entry, marks a result as pending and spins both dials. When
 * onGameEnd arrives the pending result is shown once and any OnGameStateChangedListener hears that
 * the dials stopped. Helper listener and callback objects are handed this page and use its
 * package-private fields and methods as shared state.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.DialGameIcon;
import cn.v6.sixrooms.bean.GameInfoBean;
import cn.v6.sixrooms.bean.GameResultBean;
import cn.v6.sixrooms.bean.GameWinnerBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.engine.XiyouGameEngine;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.AutoMoveLinearLayout;
import cn.v6.sixrooms.widgets.phone.DialGameHorizontalScrollView;
import cn.v6.sixrooms.widgets.phone.FlowImageView;
import cn.v6.sixrooms.widgets.phone.XiYouGameView;
import cn.v6.sixrooms.widgets.phone.XiYouGameView.OnGameStatusListener;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.HashMap;

public class XiYouGamePage extends RelativeLayout implements
		View.OnClickListener, GameListener, OnGameStatusListener {

	BaseRoomActivity activity;
	private XiYouGameView gameView;
	AutoMoveLinearLayout infoWrapper;
	LinearLayout stakesWrapper;
	private ImageView leftItem; // 下注区左边item
	private ImageView rightItem; // 下注区右边item
	/**
	 * Shows the wealth value from updateWealthInfo, and the congrats notice after a won round;
	 * tapping it opens the exchange screen.
	 */
	private TextView beansText;
	/**
	 * Shows the coin balance; tapping it opens recharge.
	 */
	private TextView coinsText;
	RelativeLayout statusShowerWrapper;
	DialGameHorizontalScrollView stakesScrollView;
	ImageView decadeImage; // 十位数字
	ImageView unitImage; // 个位数字
	ImageView animationBg; // 开奖动画背景
	RelativeLayout resultAnimaPart; // 出现鸡蛋的动画
	RelativeLayout wealthWrapper; // 财富显示部分
	TextView resultText; // 我的竞猜结果

	private ScaleAnimation resultAnimation; // 显示中奖鸡蛋图片的动画
	private String congratsText; // 鸡蛋获得金额的文案

	private OnGameStateChangedListener gameStateChangeListener; // 轮盘停止通知监听
	private AnimationSet stakeAnimation;
	private XiyouGameEngine engine;
	private DialogUtils dialogUtils;

	/**
	 * Set by notifyGameResult through markResultPending and cleared by onGameEnd, so each round's
	 * result animation plays once.
	 */
	boolean resultPending; // 是否显示结果动画
	boolean shouldNotify = false;
	/**
	 * Round id sent with every stake; set by notifyGameStart, and by notifyGameResult when the
	 * result carries a non-empty gid.
	 */
	String currentGid;
	/**
	 * The user's own winning entry for the round: null after notifyGameStart and whenever the
	 * result holds no entry for the user, which onGameEnd shows as a loss.
	 */
	private GameWinnerBean myGameInfo;
	ArrayList<DialGameIcon> icons;
	ArrayList<DialGameIcon> pendingIcons;
	DialPopupWindow popupWindow;
	int popupHeight;
	/**
	 * Computed once when the class loads, from the density at that moment; it is both the popup's
	 * width and part of its centring offset.
	 */
	static int popupWidth = (int) (60 * GlobleValue.density);

	/**
	 * Receives the page's posted tasks and numbered messages (codes 1, 2 and 99 appear in this
	 * page).
	 */
	Handler handler = new PageHandler(this);
	/**
	 * Read only for the spin duration logged in onGameEnd.
	 */
	private long gameStartTime;
	// 下注次数
	private int stakeCount = 3;

	/**
	 * 轮盘Page构造
	 * 
	 * @param context
	 * @param stakeSwitches
	 *            各下注items的开关
	 */
	public XiYouGamePage(Context context, HashMap<String, Integer> stakeSwitches) {
		super(context);
		// The cast means the page must be created with a BaseRoomActivity as its context; any
		// other context throws ClassCastException.
		activity = (BaseRoomActivity) context;
		LayoutInflater.from(context).inflate(R.layout.phone_dial_game_page,
				this, true);
		gameView = (XiYouGameView) findViewById(R.id.dial_game_view);
		infoWrapper = (AutoMoveLinearLayout) findViewById(R.id.ll_info_wrapper);
		stakesWrapper = (LinearLayout) findViewById(R.id.ll_stakes_wrapper);
		leftItem = (ImageView) findViewById(R.id.iv_item_left);
		rightItem = (ImageView) findViewById(R.id.iv_item_right);
		beansText = (TextView) findViewById(R.id.tv_sixBeans);
		coinsText = (TextView) findViewById(R.id.tv_sixcoins);
		statusShowerWrapper = (RelativeLayout) findViewById(R.id.rl_game_status_shower_wrapper);
		stakesScrollView = (DialGameHorizontalScrollView) findViewById(R.id.hsv_stakes_wrapper);
		decadeImage = (ImageView) findViewById(R.id.iv_game_status_shower_decade);
		unitImage = (ImageView) findViewById(R.id.iv_game_status_shower_unit);
		animationBg = (ImageView) findViewById(R.id.iv_game_status_animation_bg);

		// 中间底部扩散白光
		ImageView haloBg = (ImageView) findViewById(R.id.iv_halo_bg);
		final Animation haloAnim = AnimationUtils.loadAnimation(activity,
				R.anim.game_breakingegg_halo_anim);
		haloAnim.setInterpolator(new LinearInterpolator());
		haloBg.setAnimation(haloAnim);

		// 开奖结果
		resultAnimaPart = (RelativeLayout) findViewById(R.id.rl_result_anima_part);
		wealthWrapper = (RelativeLayout) findViewById(R.id.rl_wealth_wrapper);
		resultText = (TextView) findViewById(R.id.tv_result);

		// Offset shared by the show background, status display and animation background so the
		// three line up: half the screen width minus 179 dp, plus 0.5, then truncated. E.g. width
		// 1080 px at density 3 gives 540 - 537 + 0.5 = 3.5, so 3 px.
		int topMargin = (int) (DisPlayUtil.getWidth(PhoneApplication.mContext) / 2 - 179
				* GlobleValue.density + 0.5);
		ImageView showBg = (ImageView) findViewById(R.id.iv_show_bg);
		RelativeLayout.LayoutParams params4bg = (RelativeLayout.LayoutParams) showBg
				.getLayoutParams();
		params4bg.setMargins(0, topMargin, 0, 0);
		showBg.setLayoutParams(params4bg);
		RelativeLayout.LayoutParams params4status = (RelativeLayout.LayoutParams) statusShowerWrapper
				.getLayoutParams();
		params4status.setMargins(0, topMargin, 0, 0);
		statusShowerWrapper.setLayoutParams(params4status);
		RelativeLayout.LayoutParams params4anim = (RelativeLayout.LayoutParams) animationBg
				.getLayoutParams();
		params4anim.setMargins(0, topMargin, 0, 0);
		animationBg.setLayoutParams(params4anim);

		View popupView = View.inflate(activity,
				R.layout.phone_dial_game_popupwindow, null);
		TextView kiss = (TextView) popupView.findViewById(R.id.tv_pop_kiss);
		TextView cigarete = (TextView) popupView
				.findViewById(R.id.tv_pop_cigarete);
		TextView crown = (TextView) popupView.findViewById(R.id.tv_pop_crown);
		TextView plane = (TextView) popupView.findViewById(R.id.tv_pop_plane);
		// Each amount button is hidden or made clickable by its key in stakeSwitches; onClick maps
		// the four ids to amounts 10, 100, 1000 and 10000.
		bindPopupItem(plane, "plane", stakeSwitches);
		bindPopupItem(crown, "crown", stakeSwitches);
		bindPopupItem(cigarete, "cigarette", stakeSwitches);
		bindPopupItem(kiss, "kiss", stakeSwitches);
		// 计算popupWindow的高
		popupView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupHeight = popupView.getMeasuredHeight();
		popupWindow = new DialPopupWindow(this, popupView, popupWidth,
				popupHeight);

		// 投注放大动画
		stakeAnimation = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f,
				1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
		stakeAnimation.addAnimation(scaleAnimation);
		stakeAnimation.addAnimation(alphaAnimation);
		stakeAnimation.setDuration(500);

		gameView.setGameStartListener(this);
		leftItem.setOnClickListener(this);
		rightItem.setOnClickListener(this);
		beansText.setOnClickListener(this);
		coinsText.setOnClickListener(this);
		findViewById(R.id.tv_back).setOnClickListener(this);

		stakesScrollView.setOnScrollChangedListener(new PopupScrollListener(
				this));
		infoWrapper.setOnScrollFinishedListener(new FlowScrollFinishedListener(
				this));

		// Runs after stakesWrapper is looked up, since it wires a listener to each of its
		// children.
		bindStakeClicks();

		icons = new ArrayList<DialGameIcon>();
		pendingIcons = new ArrayList<DialGameIcon>();
		dialogUtils = new DialogUtils(activity);
		// Engine failures reach this page through GameErrorCallback.
		engine = new XiyouGameEngine(new GameErrorCallback(this));
		UserBean userBean = GlobleValue.getUserBean();
		// Without a user bean the wealth texts keep their layout values and no round time is
		// requested.
		if (userBean != null) {
			updateWealthInfo(userBean.getCoin6(), userBean.getWealth());

			getGameTime(userBean.getId());
		}
	}

	/**
	 * 绑定下注点击事件
	 */
	private void bindStakeClicks() {
		FlowImageView stake;
		for (int i = 0; i < stakesWrapper.getChildCount(); i++) {
			// Every child of the stakes wrapper must be a FlowImageView, or the cast throws.
			stake = (FlowImageView) stakesWrapper.getChildAt(i);
			// Ids count down from the child count: with six children the first gets 6 and the last
			// gets 1.
			int stakeId = stakesWrapper.getChildCount() - i;
			stake.setOnClickListener(new DialItemClickListener(this, stakeId));
		}
	}

	/**
	 * 根据后台开关控制下注items是否显示
	 * 
	 * @param itemView
	 * @param itemId
	 * @param stakeSwitches
	 */
	private void bindPopupItem(View itemView, String itemId,
			HashMap<String, Integer> stakeSwitches) {
		// stakeSwitches must hold every key passed here; a missing key returns null, and unboxing
		// it for == 0 throws NullPointerException. Any non-zero value keeps the item visible.
		if (stakeSwitches.get(itemId) == 0) {
			itemView.setVisibility(View.GONE);
		} else {
			itemView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The first stake child's width plus 20 dp is the step both arrow buttons scroll by.
		View stakeItem = stakesWrapper.getChildAt(0);
		UserBean userBean = GlobleValue.getUserBean();

		switch (v.getId()) {
		case R.id.tv_back:
			activity.finish();
			break;
		case R.id.tv_sixcoins:
			startActivityIfAllowed(new Intent(activity, RechargeActivity.class));
			break;
		case R.id.tv_sixBeans:
			startActivityIfAllowed(new Intent(activity,
					ExchangeBean6ToCoin6Activity.class));
			break;
		case R.id.iv_item_left:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// E.g. a 100 px stake at density 2 scrolls 140 px left; the right arrow moves the same
			// distance the other way.
			stakesScrollView.smoothScrollBy(
					(int) ((-stakeItem.getWidth() - 20 * GlobleValue.density)),
					0);
			break;
		case R.id.iv_item_right:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			stakesScrollView.smoothScrollBy(
					(int) ((stakeItem.getWidth() + 20 * GlobleValue.density)),
					0);
			break;
		case R.id.tv_pop_kiss:
			// The balance is parsed from the user bean's string; a balance below the amount shows
			// the recharge dialog through code 105 and sends no bet. The same check guards the
			// other three amounts.
			if (Integer.parseInt(userBean.getCoin6()) < 10) {
				handleBetError("105", "");
				return;
			}
			// The popup's item value is the stake target and the string is the amount; placeStake
			// turns the amount into its icon drawable.
			placeStake(popupWindow.getItemValue(), "10");
			break;
		case R.id.tv_pop_cigarete:
			if (Integer.parseInt(userBean.getCoin6()) < 100) {
				handleBetError("105", "");
				return;
			}
			placeStake(popupWindow.getItemValue(), "100");
			break;
		case R.id.tv_pop_crown:
			if (Integer.parseInt(userBean.getCoin6()) < 1000) {
				handleBetError("105", "");
				return;
			}
			placeStake(popupWindow.getItemValue(), "1000");
			break;
		case R.id.tv_pop_plane:
			if (Integer.parseInt(userBean.getCoin6()) < 10000) {
				handleBetError("105", "");
				return;
			}
			placeStake(popupWindow.getItemValue(), "10000");
			break;
		default:
			break;
		}

	}

	final void slideInfoPanel() {
		handler.post(new PopupDismissTask(this));
		// Slides only when the panel is not already down; the distance is the panel height minus
		// the wealth part's height, e.g. 300 and 80 px give a 220 px move over 1000 ms.
		if (!infoWrapper.isStatusDown()) {
			int scrollHeight = infoWrapper.getHeight()
					- wealthWrapper.getHeight();
			infoWrapper.startScroll(0, 0, 0, -(scrollHeight), 1000);
		}
	}

	/************************************* 业务逻辑 ********************************************/

	/**
	 * 下注
	 * 
	 * @param id
	 * @param value
	 */
	private void placeStake(String id, String value) {
		// Holds the drawable for the amount's icon: 10 kiss, 100 cigarette, 1000 crown, 10000
		// plane; any other amount leaves 0.
		int price = 0;
		if ("10".equals(value)) {
			price = R.drawable.game_xiyou_icon_kiss;
		} else if ("100".equals(value)) {
			price = R.drawable.game_xiyou_icon_cigarete;
		} else if ("1000".equals(value)) {
			price = R.drawable.game_xiyou_icon_crown;
		} else if ("10000".equals(value)) {
			price = R.drawable.game_xiyou_icon_plane;
		}
		// The popup's item id and the chosen drawable go to OrderStakeCallback, which receives the
		// engine's response to the bet.
		int icon = popupWindow.getItemId();
		engine.orderStake(GlobleValue.getUserBean().getId(),
				SaveUserInfoUtils.getEncpass(activity), currentGid, id, value,
				new OrderStakeCallback(this, icon, price));
	}

	/**
	 * 游戏开始
	 */
	@Override
	public void onGameStart() {
		gameStartTime = System.currentTimeMillis();
		// The start work runs as a task on the page handler rather than in the caller.
		handler.post(new GameStartTask(this));
	}

	/**
	 * 游戏进行中
	 */
	@Override
	public void onGameRotating() {
	}

	/**
	 * 游戏结束
	 */
	@Override
	public void onGameEnd() {
		LogUtils.i("XiYouGamePage", "游戏转的时间：："
				+ (System.currentTimeMillis() - gameStartTime));
		animationBg.setVisibility(View.GONE);
		// Drops any queued code-99 message once the spin is over.
		handler.removeMessages(99);
		// Only a round marked by notifyGameResult shows a result, and clearing the flag first
		// keeps a second end callback from replaying it.
		if (resultPending) {
			resultPending = false;
			// Created for the first shown result and reused: grows from nothing to full size
			// around the centre in 500 ms.
			if (resultAnimation == null) {
				resultAnimation = new ScaleAnimation(0, 1, 0, 1,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				resultAnimation.setDuration(500);
			}
			// A winning entry shows its outer text and puts the notice stored by congrats into the
			// beans field; null shows the loss text and leaves the beans field as it is.
			if (myGameInfo != null) {
				resultText
						.setBackgroundResource(R.drawable.game_xiyou_result_win);
				resultText.setTextColor(getResources().getColor(
						R.color.game_xiyou_result_win));
				resultText.setText(myGameInfo.getOuter());
				beansText.setText(congratsText);
			} else {
				resultText
						.setBackgroundResource(R.drawable.game_xiyou_result_lose);
				resultText.setTextColor(getResources().getColor(
						R.color.game_xiyou_result_lose));
				resultText.setText(getResources().getString(
						R.string.game_xiyou_result_lose));
			}

			statusShowerWrapper.setVisibility(View.GONE);
			resultAnimaPart.setVisibility(View.VISIBLE);
			resultAnimaPart.startAnimation(resultAnimation);

			// Queued only in the result branch, as code 2 with arg1 8.
			Message msg = Message.obtain();
			msg.what = 2;
			msg.arg1 = 8;
			handler.sendMessage(msg);
		}
		// 等待显示
		statusShowerWrapper
				.setBackgroundResource(R.drawable.game_xiyou_show_waiting_bg);
		decadeImage.setVisibility(View.VISIBLE);
		unitImage.setVisibility(View.VISIBLE);

		// 通知轮盘停止
		if (gameStateChangeListener != null) {
			gameStateChangeListener.OnRotateStop();
		}
	}

	public String getCurrentGid() {
		return currentGid;
	}

	public void setCurrentGid(String gid) {
		this.currentGid = gid;
	}

	public GameWinnerBean getMyGameInfo() {
		return myGameInfo;
	}

	public void setMyGameInfo(GameWinnerBean bean) {
		myGameInfo = bean;
	}

	/**
	 * ************************************************************************
	 * 
	 * @Description: 获取下注时间
	 * @param userId
	 */
	public void getGameTime(String userId) {
		String encpass = SaveUserInfoUtils.getEncpass(activity);
		engine.getGameTime(userId, encpass, new GameCountdownCallback(this));
	}

	public View getStakesWrapper() {
		// Returns the ll_info_wrapper view, the same one held in infoWrapper, looked up again on
		// each call.
		return findViewById(R.id.ll_info_wrapper);
	}

	@Override
	public void onSocketStart() {
	}

	/**
	 * 开始游戏
	 */
	public void notifyGameStart(String gid) {
		// Clearing the previous round's entry keeps an old win from showing for this round.
		myGameInfo = null;
		currentGid = gid;
		handler.post(new GameResetTask(this));

		// Removing queued code-1 messages first keeps a quick second start from leaving two of
		// them queued.
		handler.removeMessages(1);
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = 20;
		handler.sendMessage(msg);
	}

	/**
	 * 在指定轮盘的指定角度上添加图标
	 * 
	 * @param icon
	 * @param angles
	 * @param dial
	 */
	public void addDialIcon(int icon, float[] angles, int dial) {
		// An unknown stake (flyStakeIcon's default case gives null angles) is logged and ignored.
		if (icon == -1 || angles == null) {
			LogUtils.e("XiYouGamePage", "addDialIcon -->id ==-1 or angle == null");
			return;
		}

		ArrayList<DialGameIcon> iconList = new ArrayList<DialGameIcon>();
		float[] moveCenter = gameView.getCenterPoint();

		// 图标离中心点的距离
		float moveSize = 0;
		// 防止图标出现在边界的偏差
		float deviation = 0;
		// Dial 0 places icons 18 dp in from its rim with a 10-degree pull-back; the other dial
		// uses 25 dp and 6 degrees.
		if (dial == 0) {
			moveSize = gameView.getDialWidth(dial) / 2 - 18 * GlobleValue.density;
			deviation = 10;
		} else {
			moveSize = gameView.getDialWidth(dial) / 2 - 25 * GlobleValue.density;
			deviation = 6;
		}

		for (int i = 0; i < angles.length; i++) {
			float averageAngle = 0;
			float iconAngle = 0;
			if (dial == 0) {
				// Angles run clockwise from straight up. Dial 0 offsets by 324 minus its current
				// rotation, the other dial adds its rotation: dial 1 at rotation 30 with angle 90
				// gives (30 + 90) % 360 - 6 = 114. Java's % keeps the sign, so dial 0 at rotation
				// 350 with angle 18 gives -8 - 10 = -18, which sin and cos place the same as 342.
				averageAngle = (324 - gameView.getDialAngle(dial) + angles[i]) % 360
						- deviation;
				// The bitmap is turned half a turn past its position angle, e.g. 114 gives 294.
				iconAngle = (180 + averageAngle) % 360;
			} else {
				averageAngle = (gameView.getDialAngle(dial) + angles[i]) % 360
						- deviation;
				iconAngle = (180 + averageAngle) % 360;
			}

			// Each angle decodes and rotates its own bitmap, so a five-angle stake creates up to
			// ten bitmaps.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
			bitmap = getRotatedBitmap(bitmap, iconAngle);
			// Converts the angle to screen coordinates around the dial centre, minus half the
			// rotated bitmap's size so the icon is centred on the point; angle 90 with radius 100
			// gives x = cx + 100 - w/2, y = cy - h/2.
			float destX = (float) (moveCenter[0] + Math.sin(averageAngle
					/ 180 * Math.PI)
					* moveSize)
					- bitmap.getWidth() / 2;
			float destY = (float) (moveCenter[1] - Math.cos(averageAngle / 180
					* Math.PI)
					* moveSize)
					- bitmap.getHeight() / 2;

			System.gc();
			iconList.add(new DialGameIcon(bitmap, destX, destY));
		}
		// This local list goes to the game view for animation; it is separate from the icons and
		// pendingIcons fields.
		gameView.startIconAnimation(iconList, dial);
	}

	/**
	 * 恭喜信息
	 * 
	 * @param tint
	 * @param notice
	 */
	public void congrats(String tint, String notice) {
		coinsText.setText(tint);
		// The notice is kept for onGameEnd, which shows it in the beans field only when the user
		// won.
		congratsText = notice;
	}

	/**
	 * 更新财富信息
	 * 
	 * @param tint
	 * @param notice
	 */
	public void updateWealthInfo(String tint, String notice) {
		coinsText.setText(tint);
		beansText.setText(notice);
	}

	/**
	 * 根据方向旋转位图
	 * 
	 * @param bitmap
	 * @param angle
	 *            角度
	 * @return
	 */
	public Bitmap getRotatedBitmap(Bitmap bitmap, float angle) {
		Matrix matrix = new Matrix();
		// createBitmap returns a new bitmap sized to the rotated bounds, so a 40x40 icon turned 45
		// degrees comes back about 57x57; addDialIcon centres by these new sizes.
		matrix.setRotate(angle, (bitmap.getWidth() / 2),
				(bitmap.getHeight() / 2));
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	/**
	 * 旋转轮盘
	 * 
	 * @param decade
	 *            十位数
	 * @param unit
	 *            个位数
	 */
	public void startGame(int decade, int unit) {
		// Digits are shifted onto dial positions: decade 2 and unit 1 give 5 and 10 - 5 = 5; unit
		// 6 gives (6 + 4) % 10 = 0, so the second argument ranges 1 to 10. Inputs are taken as 0
		// to 9, as notifyGameResult passes them.
		int decadeAngle = (decade + 3) % 10;
		int unitAngle = (unit + 4) % 10;
		gameView.startRotate(decadeAngle, 10 - unitAngle);
		slideInfoPanel();
	}

	/**
	 * 隐藏图片
	 */
	public void dissmissShow() {
		statusShowerWrapper.setVisibility(View.GONE);
		animationBg.setVisibility(View.GONE);
	}

	@Override
	public void showHelpPart() {
	}

	@Override
	public void hideHelpPart() {
	}

	@Override
	public boolean isHelpShown() {
		return false;
	}

	@Override
	public void release() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the page closes the stake popup before normal handling.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}

	public void removeAllHandlerMessage() {
		// A null token removes every posted task and queued message; the game view then clears its
		// own.
		handler.removeCallbacksAndMessages(null);
		gameView.removeAllHandlerMessage();
	}

	public void clearBitmap() {
		gameView.clearBitmap();
	}

	public OnGameStateChangedListener getGameStateChangeListener() {
		return gameStateChangeListener;
	}

	/**
	 * 轮盘转时的各种状态监听
	 * 
	 * @param listener
	 */
	public void setOnGameStateChangeListener(
			OnGameStateChangedListener listener) {
		gameStateChangeListener = listener;
	}

	final void handleBetError(String responseCode, String responseMsg) {
		if ("105".equals(responseCode)) { // 六币余额不足
			Dialog dialog = dialogUtils.createConfirmDialog(
					1,
					getResources().getString(R.string.InfoAbout),
					getResources().getString(
							R.string.weibo_auth_insufficient_fund),
					getResources().getString(R.string.shop_dialog_cancel),
					getResources().getString(R.string.guard_charge_now),
					new RechargeDialogListener(this));
			if (!activity.isFinishing()) {
				dialog.show();
			}
		} else if ("203".equals(responseCode)) { // 失败被挤
			// On 203 the user is logged out before the notice; both confirming and dismissing it
			// are handled by the hall listeners.
			activity.logout();
			Dialog dialog = new DialogUtils(activity).createConfirmDialogs(9999,
					getResources().getString(R.string.InfoAbout), getResources()
							.getString(R.string.tip_shot_off_errro_str),
					getResources().getString(R.string.confirm),
					new HallDialogListener(this));
			dialog.setOnDismissListener(new HallDismissListener(this));
			if (!activity.isFinishing()) {
				dialog.show();
			}
		} else {
			// Any other code shows the server message in a dialog, or a network-error toast when
			// the message is empty.
			if (!TextUtils.isEmpty(responseMsg)) {
				Dialog dialog = dialogUtils.createDiaglog(responseMsg);
				dialog.show();
			} else {
				activity.showToast(getResources().getString(
						R.string.tip_network_error_title));
			}
		}
	}

	private void startActivityIfAllowed(Intent intent) {
		// Quick repeat taps are ignored, and nothing opens without a stored encpass and a user
		// bean; neither case shows a message.
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			if (!TextUtils
					.isEmpty(SaveUserInfoUtils.getEncpass(activity))
					&& GlobleValue.getUserBean() != null) {
				activity.startActivity(intent);
			}

		}
	}

	/**
	 * 下注后让下注图标飞向轮盘，面板已收起时直接添加到轮盘
	 * 
	 * @param stakeViewId
	 *            下注项的view id
	 * @param iconRes
	 *            下注图标
	 */
	void flyStakeIcon(int stakeViewId, int iconRes) {
		int dial = 1;
		popupWindow.dismiss();
		float[] angles;
		// Maps the stake view to angles on a dial: the four single stakes sit on dial 1, while dog
		// and horse each cover five positions 72 degrees apart on dial 0, offset from each other
		// by 36.
		switch (stakeViewId) {
		case R.id.iv_stake_monk_tang:
			angles = new float[] { 18.0f };
			break;
		case R.id.iv_stake_monkey:
			angles = new float[] { 198.0f };
			break;
		case R.id.iv_stake_pig:
			angles = new float[] { 126.0f };
			break;
		case R.id.iv_stake_monk_sha:
			angles = new float[] { 306.0f };
			break;
		case R.id.iv_stake_dog:
			angles = new float[] { 18.0f, 90.0f, 162.0f, 234.0f, 306.0f };
			dial = 0;
			break;
		case R.id.iv_stake_horse:
			angles = new float[] { 54.0f, 126.0f, 198.0f, 270.0f, 342.0f };
			dial = 0;
			break;
		default:
			// An unknown view id gives dial -1 and null angles, which addDialIcon rejects.
			dial = -1;
			angles = null;
			break;
		}
		FlowImageView stakeView = (FlowImageView) findViewById(stakeViewId);
		// The stake stays unclickable from here; StakeFlowListener receives the same icon, angles
		// and dial.
		stakeView.setClickable(false);
		stakeView.setOnFlowListener(new StakeFlowListener(this, stakeView,
				iconRes, angles, dial));
		// With the panel down the icon is placed on the dial at once; otherwise the stake view
		// runs its flow with 20 and the listener takes over.
		if (infoWrapper.isStatusDown()) {
			addDialIcon(iconRes, angles, dial);
		} else {
			stakeView.startFlow(20);
		}
	}

	/**
	 * 在下注项上方显示下注弹窗
	 */
	void showStakePopup(PopupWindow window, View anchor) {
		if (!infoWrapper.isStatusDown()) {
			// Centres the popup over the anchor and lifts it above: an anchor of 100x80 with a
			// popup 60 wide and 200 high gives offsets (20, -280). Nothing shows while the panel
			// is down.
			window.showAsDropDown(anchor, anchor.getWidth() / 2 - popupWidth
					/ 2, -popupHeight - anchor.getHeight());
		}
	}

	boolean markResultPending() {
		// Always returns true.
		resultPending = true;
		return true;
	}

	void clearIcons() {
		icons.clear();
		pendingIcons.clear();
	}

	/**
	 * 面板收起时滚动恢复
	 */
	void restoreInfoPanel() {
		// The reverse of slideInfoPanel, only when the panel is down: in the 300/80 px example it
		// scrolls from -220 back to 0.
		if (infoWrapper.isStatusDown()) {
			int scrollHeight = infoWrapper.getHeight()
					- wealthWrapper.getHeight();
			infoWrapper.startScroll(0, -scrollHeight, 0, scrollHeight, 1000);
		}
	}

	/**
	 * 在状态区用十位、个位图片显示数字
	 */
	void showStatusNumber(int number) {
		// Zero uses the digit-0 drawables directly; other numbers resolve each digit's drawable by
		// name.
		if (number == 0) {
			unitImage.setImageResource(R.drawable.game_xiyou_number_0);
			decadeImage.setImageResource(R.drawable.game_xiyou_number_0);
		} else {
			// E.g. 37 resolves game_xiyou_number_3 and game_xiyou_number_7; 5 gives decade 0, so a
			// single digit shows with a leading zero.
			int decade = number / 10;
			int unit = number % 10;
			int unitRes = getResources().getIdentifier(
					"game_xiyou_number_" + unit, "drawable",
					activity.getPackageName());
			unitImage.setImageResource(unitRes);
			int decadeRes = getResources().getIdentifier(
					"game_xiyou_number_" + decade, "drawable",
					activity.getPackageName());
			decadeImage.setImageResource(decadeRes);
		}
	}

	/**
	 * 轮盘停止转动的通知
	 */
	public interface OnGameStateChangedListener {
		void OnRotateStop();
	}

	/**
	 * 本局开奖：记下自己的中奖信息，结果在轮盘停下时显示，然后按开奖结果转动轮盘
	 */
	public void notifyGameResult(GameResultBean resultBean) {
		// The gid is replaced only when the result carries one; otherwise the id from
		// notifyGameStart stays.
		if (resultBean.getGameInfo() != null && !TextUtils.isEmpty(resultBean.getGameInfo().getGid())) {
			currentGid = resultBean.getGameInfo().getGid();
		}
		// Null here means the result holds no entry for the user, and onGameEnd then shows the
		// loss text.
		myGameInfo = resultBean.getMine();
		// Marked before spinning so the following onGameEnd shows the result; without game info
		// nothing spins and the flag stays set until the next end.
		markResultPending();
		GameInfoBean gameInfo = resultBean.getGameInfo();
		if (gameInfo != null) {
			// Only the last digit of each value is used, with the sign dropped: outer -23 and
			// inner 47 spin to 3 and 7.
			startGame(Math.abs(gameInfo.getOuter()) % 10, Math.abs(gameInfo.getInner()) % 10);
		}
	}

	/**
	 * 下注成功后刷新自己的六币和财富
	 */
	void refreshOrderUsers() {
		getSelfRidches();
	}

	/**
	 * 新一局开始时清掉上一局记录在盘面上的下注图标
	 */
	void getGameRidches() {
		clearIcons();
	}

	/**
	 * 从服务器重新取自己的六币和财富并显示
	 */
	void getSelfRidches() {
		UserBean userBean = GlobleValue.getUserBean();
		String encpass = SaveUserInfoUtils.getEncpass(activity);
		// Without a user or a stored encpass nothing is shown or fetched.
		if (userBean == null || TextUtils.isEmpty(encpass)) {
			return;
		}
		// Cached values show first and are replaced when fresh user info arrives.
		updateWealthInfo(userBean.getCoin6(), userBean.getWealth());
		new UserInfoEngine(new UserInfoEngine.CallBack() {

			@Override
			public void handleInfo(UserBean bean) {
				// A fetched user replaces the global bean before the texts update; the error
				// callbacks do nothing, so the cached values stay.
				if (bean != null) {
					GlobleValue.setUserBean(bean);
					updateWealthInfo(bean.getCoin6(), bean.getWealth());
				}
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
			}

			@Override
			public void error(int errCode) {
			}
		}).getUserInfo(encpass, userBean.getId());
	}
}
