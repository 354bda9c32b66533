/*
 * Hosts a plane-ticket betting game as a layout: init inflates the views, wires clicks, sizes
 * overlays from circle info, attaches the ball fragment and creates a time engine and a user
 * engine. Static helpers take the view as an argument and switch prompts, countdowns and ticket
 * locking, posting delayed handler messages 1 and 2 for the two countdowns. The player picks a
 * ticket in DialogTYFChoiceTicket, onDismiss records the index, and requestBet sends that ticket's
 * prize value for the current round id. At game over, chat lines are built from endBean and
 * message 6 is posted. showResult then shows win or fail for a locked ticket in the current round,
 * using state shared through gameState, currentGid, selectedTicket, ticketLocked and endBean.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.dialog.DialogTYFChoiceTicket;
import cn.v6.sixrooms.dialog.DialogUtil;
import cn.v6.sixrooms.engine.GamePlaneTimeEngine;
import cn.v6.sixrooms.engine.GamePlaneUserEngine;
import cn.v6.sixrooms.game.takeyoufly.TYFGameCallBack;
import cn.v6.sixrooms.game.takeyoufly.TYFGameValues;
import cn.v6.sixrooms.ui.fragment.FragmentTYFGameBall;
import cn.v6.sixrooms.ui.fragment.FragmentUtil;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ViewUtil;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as dismiss listener for the ticket dialog, click listener for its own children and game
 * callback for gameView, which receives this view through setGameInterface.
 */
public class GameTakeYouFly extends RelativeLayout implements DialogInterface.OnDismissListener, View.OnClickListener, TYFGameCallBack, GameListener, GameHelpControl {
	protected static final String TAG = "GameWhereIsTheEggView";

	SurfaceViewTakeYouFly gameView;
	private View frameBall;
	private TextView rechargeText;

	private RelativeLayout helpLayout;
	private TextView exchangeText;

	// 倒计时挡板
	View countDownView;
	// 倒计时时间
	TextView countDownTimeText;
	// 时间
	TextView timeShowText;
	private TextView greenToneNumText;

	View countDownContent;
	// 流程提示文字
	View promptView;
	SimpleDraweeView promptImage;
	/**
	 * Filled in init with eight drawables indexed by the round's outer position, the same count as
	 * destinations.
	 */
	int[] resultDrawables;
	// 机票
	SimpleDraweeView[] ticketChoices;
	// 结果
	View resultGroup;
	SimpleDraweeView resultBgImage;
	SimpleDraweeView resultImage;
	GameRoomActivity gameActivity;

	// 机票对应的下注金额
	final int[] prizeValues = { 10000, 5000, 1000, 100, 10 };
	// 当前轮 id
	String currentGid = "";
	// 倒计时时间
	long countdownMillis = 0;
	private final int stateReady = 1;
	private final int stateStart = 2;
	private final int stateBet = 3;
	private final int stateEnd = 4;
	private final int stateOpen = 6;
	private final int stateClose = 7;

	private GamePlaneTimeEngine timeEngine = null;
	private GamePlaneUserEngine userEngine = null;
	/**
	 * The code compares this with the literals 1 and 2 rather than the constants above:
	 * showStartPrompt stores 2, onStop stores 0, and both betting and the ticket dialog proceed
	 * only at 1.
	 */
	int gameState = 0;
	// 当前轮下注信息
	GamePlaneEndBean endBean = null;
	int maxCount = 33;
	long durationMillis = 20000;
	// 购买机票视图
	View ticketView = null;
	// 购买机票弹框
	DialogTYFChoiceTicket ticketDialog = null;
	// 当前弹框所选的机票序号
	int selectedTicket = -1;
	View balloonView = null;
	boolean isFirstLoad = true;
	View resultContent = null;
	SimpleDraweeView resultPromptImage = null;
	TextView resultText = null;
	// 当前绿宝石数量
	String greenToneText = "";

	/**
	 * 机票锁定
	 */
	boolean ticketLocked = false;
	/**
	 * 当前是否已经结束了
	 */
	boolean isFinished = false;
	/**
	 * 飞行目的地
	 */
	final String[] destinations = new String[] { "迪拜", "兵马俑", "爱琴海", "西湖", "自由女神", "布达拉宫", "埃菲尔铁塔", "长城" };
	FragmentTYFGameBall ballFragment = null;

	/**
	 * Carries delayed messages 1 (wait countdown) and 2 (bet countdown) and the immediate message
	 * 6 sent after game over; release clears all of them.
	 */
	Handler handler = new PackEntry(this);

	// 游戏开始，显示开始提示
	static void showStartPrompt(GameTakeYouFly fly) {
		// Value 2 makes requestBet and the ticket click path refuse, since both require state 1.
		fly.gameState = 2;
		fly.promptView.setVisibility(View.VISIBLE);
		fly.promptImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_promt2);
	}

	// 显示等待开始的倒计时
	static void startWaitCountDown(GameTakeYouFly fly, long millis) {
		fly.countDownView.setVisibility(View.VISIBLE);
		fly.countdownMillis = millis;
		// Integer division truncates, so both 15000 and 15999 ms show "等待开始 (15)".
		fly.countDownTimeText.setText("等待开始 (" + millis / 1000 + ")");
		// The one-second tick is message 1; startBetCountDown removes any pending one.
		fly.handler.sendEmptyMessageDelayed(1, 1000);
	}

	// 新一轮开始，机票可选并显示下注提示
	static void showBetPrompt(GameTakeYouFly fly) {
		fly.setTicketClickable(true);
		// Clears the lock so showResult, which needs ticketLocked, shows nothing until the flag is
		// set again.
		fly.ticketLocked = false;
		fly.resultContent.setVisibility(View.GONE);
		fly.promptView.setVisibility(View.VISIBLE);
		fly.promptImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_promt1);
	}

	// 显示下注倒计时
	static void startBetCountDown(GameTakeYouFly fly, long millis) {
		fly.countDownView.setVisibility(View.GONE);
		// Drops a pending wait tick so it cannot fire after the switch to the bet countdown.
		fly.handler.removeMessages(1);
		fly.timeShowText.setVisibility(View.VISIBLE);
		fly.countdownMillis = millis;
		fly.timeShowText.setText(millis / 1000 + "秒");
		// Bet tick is message 2, cancelled by stopBetCountDown.
		fly.handler.sendEmptyMessageDelayed(2, 1000);
	}

	/**
	 * Exposes the private round-id check to code that only holds a reference to the view.
	 */
	static boolean matchesCurrentGid(GameTakeYouFly fly, String gid) {
		return fly.isCurrentGid(gid);
	}

	static void lockTickets(GameTakeYouFly fly) {
		fly.setTicketClickable(false);
	}

	static void stopBetCountDown(GameTakeYouFly fly) {
		fly.handler.removeMessages(2);
		fly.timeShowText.setVisibility(View.GONE);
	}

	static void hidePrompt(GameTakeYouFly fly) {
		fly.promptView.setVisibility(View.GONE);
	}

	// 显示本轮结果
	static void showResult(GameTakeYouFly fly) {
		// Shows the latest inventory count stored by updateGiftNum before drawing the result.
		fly.setGreenToneNum(fly.greenToneText);
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null) {
			// A result is drawn only when end data exists, a ticket was locked and the end data's
			// gid equals currentGid; otherwise the panel keeps its state, which showBetPrompt set
			// to GONE.
			if (fly.endBean != null && fly.ticketLocked && fly.isCurrentGid(fly.endBean.getGid())) {
				Map<String, GamePlaneEndBean.GamePlaneUser> users = fly.endBean.getUsers();
				// A non-numeric outer throws NumberFormatException; negative values are not
				// filtered here.
				int position = Integer.parseInt(fly.endBean.getOuter());
				// For example, outer "7" draws result7, while "8" draws nothing and leaves
				// resultContent hidden.
				if (position < fly.resultDrawables.length) {
					fly.resultPromptImage.getHierarchy().setPlaceholderImage(fly.resultDrawables[position]);
					// Presence of the user id in the users map counts as success; the amount comes
					// from the win entry for gift id 7333, and without it resultText keeps its
					// previous text.
					if (users != null && users.containsKey(userBean.getId())) {
						fly.resultImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_result_success);
						Map<String, String> win = users.get(userBean.getId()).getWin();
						if (win != null && win.containsKey("7333")) {
							fly.resultText.setText("获得" + win.get("7333") + "个绿宝石");
						}
					} else {
						fly.resultImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_result_fail);
						fly.resultText.setText("您没有猜中");
					}
					fly.resultContent.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Without a logged-in user the hosting activity is closed.
			fly.gameActivity.finish();
		}
	}

	public GameTakeYouFly(Context context) {
		super(context);
		init(context);
	}

	public GameTakeYouFly(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameTakeYouFly(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 游戏结束后
	 */
	@Override
	public void onGameOver() {
		// With no endBean, no chat lines are built, but message 6 is still posted below.
		if (endBean != null) {
			Map<String, GamePlaneEndBean.GamePlaneUser> users = endBean.getUsers();
			List<RoommsgBean> msgList = new ArrayList<>();
			// Outer must be 0 to 7 here, because it indexes the eight destinations directly.
			int position = Integer.parseInt(endBean.getOuter());
			RoommsgBean msg = new RoommsgBean();
			msg.setTypeID("1521");
			msg.setContent("本次目的地:" + destinations[position]);
			msgList.add(msg);
			if (users != null) {
				// Adds one line per user whose win map holds 7333; the line names the user but not
				// the amount.
				for (GamePlaneEndBean.GamePlaneUser user : users.values()) {
					Map<String, String> win = user.getWin();
					if (win != null && win.containsKey("7333")) {
						msg = new RoommsgBean();
						msg.setTypeID("1521");
						msg.setContent(user.getName() + " 赢得 " + "绿宝石 *");
						msgList.add(msg);
					}
				}
			}
			gameActivity.notifyPublicDataSetChanged(msgList, false);
		}
		// Posted immediately in every case, after any chat update.
		handler.sendEmptyMessage(6);
	}

	private void init(Context context) {
		// The context must be a GameRoomActivity, or this cast throws ClassCastException.
		gameActivity = (GameRoomActivity) context;
		LayoutInflater.from(context).inflate(R.layout.game_take_you_fly, this, true);
		resultDrawables = new int[] { R.drawable.game_dnf_result0, R.drawable.game_dnf_result1, R.drawable.game_dnf_result2, R.drawable.game_dnf_result3, R.drawable.game_dnf_result4,
				R.drawable.game_dnf_result5, R.drawable.game_dnf_result6, R.drawable.game_dnf_result7 };
		gameView = (SurfaceViewTakeYouFly) findViewById(R.id.gameView);
		frameBall = findViewById(R.id.frame_ball);
		gameView.setGameInterface(this);
		resultContent = findViewById(R.id.rela_result_content);
		resultGroup = findViewById(R.id.rela_result_group);
		resultGroup.setOnTouchListener(new ResultGroupTouchListener(this));
		resultText = (TextView) findViewById(R.id.tv_result);
		resultPromptImage = (SimpleDraweeView) findViewById(R.id.img_result_promt);
		resultImage = (SimpleDraweeView) findViewById(R.id.img_result);
		resultBgImage = (SimpleDraweeView) findViewById(R.id.img_result_bg);
		balloonView = findViewById(R.id.balloon);
		ticketView = findViewById(R.id.rela_ticket);
		// Six choice views against five prize values: onDismiss shows choice selectedTicket+1, so
		// choices 1 to 5 stand for prize indices 0 to 4.
		ticketChoices = new SimpleDraweeView[6];
		ticketChoices[0] = (SimpleDraweeView) findViewById(R.id.img_ticket_choice_0);
		ticketChoices[1] = (SimpleDraweeView) findViewById(R.id.img_ticket_choice_1);
		ticketChoices[2] = (SimpleDraweeView) findViewById(R.id.img_ticket_choice_2);
		ticketChoices[3] = (SimpleDraweeView) findViewById(R.id.img_ticket_choice_3);
		ticketChoices[4] = (SimpleDraweeView) findViewById(R.id.img_ticket_choice_4);
		ticketChoices[5] = (SimpleDraweeView) findViewById(R.id.img_ticket_choice_5);
		promptView = findViewById(R.id.rela_promt);
		promptImage = (SimpleDraweeView) findViewById(R.id.img_promt);
		gameView.setBitmapAssertPath(TYFGameValues.getDnfGameAssertPath(gameActivity));
		TextView backView = (TextView) findViewById(R.id.tv_back);
		greenToneNumText = (TextView) findViewById(R.id.tv_green_tone_num);
		backView.setOnClickListener(this);
		for (int i = 0; i < ticketChoices.length; i++) {
			ticketChoices[i].setOnClickListener(this);
		}
		ticketView.setOnClickListener(this);

		rechargeText = (TextView) findViewById(R.id.tv_recharge);
		timeShowText = (TextView) findViewById(R.id.tv_time_show);
		countDownView = findViewById(R.id.rela_count_down);
		// Consuming every touch lets the countdown overlay block input to the views beneath it.
		countDownView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		countDownTimeText = (TextView) findViewById(R.id.tv_countdown_time);
		countDownContent = findViewById(R.id.rela_count_down_content);

		rechargeText.setOnClickListener(this);
		balloonView.setOnClickListener(this);
		exchangeText = (TextView) findViewById(R.id.tv_exchange);
		exchangeText.setOnClickListener(this);
		TextView helpBtn = (TextView) findViewById(R.id.tv_help);
		helpBtn.setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		helpLayout.setOnClickListener(this);

		// Empty wealth or coin fields leave the layout's default text.
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null) {
			if (!TextUtils.isEmpty(userBean.getWealth())) {
				exchangeText.setText(userBean.getWealth());
			}
			if (!TextUtils.isEmpty(userBean.getCoin6())) {
				rechargeText.setText(userBean.getCoin6());
			}
		} else {
			gameActivity.finish();
		}

		// 调整 dnf 倒计时位置
		int[] circleInfo = TYFGameValues.getCircleInfo(gameActivity);
		ViewGroup.MarginLayoutParams countLayoutParams = (ViewGroup.MarginLayoutParams) countDownContent.getLayoutParams();
		countLayoutParams.leftMargin = circleInfo[2];
		countLayoutParams.topMargin = circleInfo[3];
		countLayoutParams.height = circleInfo[1];
		countLayoutParams.width = circleInfo[0];
		countDownContent.setLayoutParams(countLayoutParams);
		ViewGroup.MarginLayoutParams promptLayoutParams = (ViewGroup.MarginLayoutParams) promptView.getLayoutParams();
		promptLayoutParams.leftMargin = circleInfo[2];
		promptLayoutParams.topMargin = circleInfo[3];
		promptLayoutParams.height = circleInfo[1];
		promptLayoutParams.width = circleInfo[0];
		promptView.setLayoutParams(promptLayoutParams);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) timeShowText.getLayoutParams();
		// Puts the timer 15 dp below the circle's centre: top 100, height 200 and density 2 give
		// 100 + 100 + 30 + 0.5, truncated to 230 px.
		int topMargin = (circleInfo[1] / 2);
		layoutParams.topMargin = (int) (circleInfo[3] + topMargin + 15 * gameActivity.getResources().getDisplayMetrics().density + 0.5f);
		timeShowText.setLayoutParams(layoutParams);
		// Views and size rows pair up by position, twelve each, so both arrays must change
		// together.
		View[] views = new View[] { ticketChoices[0], ticketChoices[1], ticketChoices[2], ticketChoices[3], ticketChoices[4], ticketChoices[5], resultContent, resultBgImage, resultPromptImage,
				resultImage, resultText, ticketView };
		int[][] ints = new int[][] { { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 },
				{ 352, 246, -1, -1, -1 }, { 352, 246, -1, -1, -1 }, { 258, 48, -1, 30, -1 }, { 100, 36, -1, 105, -1 }, { -1, -1, -1, 155, -1 }, { 138, 68, -1, -1, -1 } };
		ViewUtil.resetViewSize(gameActivity, views, ints);
		resultPromptImage.getHierarchy().setPlaceholderImage(resultDrawables[0]);
		ballFragment = new FragmentTYFGameBall();
		Bundle bundle = new Bundle();
		// The fragment gets its container id under the "groupId" key.
		bundle.putInt("groupId", R.id.frame_ball);
		ballFragment.setArguments(bundle);
		FragmentUtil.showFragment(gameActivity, ballFragment, R.id.frame_ball);
		// Each engine gets a callback wrapper holding this view, through which results reach the
		// static helpers.
		timeEngine = new GamePlaneTimeEngine(new TYFPlaneTimeCallBack(this));
		userEngine = new GamePlaneUserEngine(new TYFPlaneUserCallBack(this));
	}

	public void onStop() {
		gameState = 0;
	}

	private boolean isCurrentGid(String currentGid) {
		// An empty or null argument never matches; the parameter shadows the field, so
		// this.currentGid is the stored round id.
		if (TextUtils.isEmpty(currentGid)) {
			return false;
		} else if (null == this.currentGid || !currentGid.equals(this.currentGid)) {
			return false;
		} else {
			return true;
		}
	}

	private String getEncpass() {
		return SaveUserInfoUtils.getEncpass(gameActivity);
	}

	/**
	 * An empty encpass closes the activity; otherwise the time engine is queried with it as uid.
	 */
	public void requestInit() {
		String uid = getEncpass();
		if (TextUtils.isEmpty(uid)) {
			gameActivity.finish();
		} else {
			timeEngine.getPlaneTime(uid);
		}
	}

	@Override
	public boolean requestBet(int number) {
		boolean isBet = false;
		if (gameState != 1) {
			Toast.makeText(getContext(), "游戏开始请等待~", Toast.LENGTH_SHORT).show();
		} else if (selectedTicket == -1) {
			Toast.makeText(getContext(), "请选择机票", Toast.LENGTH_SHORT).show();

		} else {
			if (gameState != 1) {
				return false;
			}
			String uid = getEncpass();
			if (TextUtils.isEmpty(uid)) {
				gameActivity.finish();
			} else {
				// An empty round id makes the bet fail quietly, without a toast.
				if (selectedTicket == -1 || TextUtils.isEmpty(currentGid)) {
					isBet = false;
				} else {
					// The oid is the ticket's prize amount as text: selectedTicket 2 sends "1000",
					// and number is sent as a string.
					String oid = prizeValues[selectedTicket] + "";
					userEngine.sendPlaneUser(uid, currentGid, String.valueOf(number), oid);
					isBet = true;
				}
			}
		}
		return isBet;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * The ticket container and all six choices toggle together, so no single ticket can stay
	 * clickable.
	 */
	final void setTicketClickable(boolean isSelectable) {
		ticketView.setClickable(isSelectable);
		for (int i = 0; i < ticketChoices.length; i++) {
			ticketChoices[i].setClickable(isSelectable);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.balloon:
			frameBall.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_back:
			// 退出游戏

			gameActivity.finish();
			break;
		case R.id.tv_recharge:
			// 充值
			gameActivity.startActivity(new Intent(gameActivity, RechargeActivity.class));
			break;
		case R.id.tv_exchange:
			// 兑换
			gameActivity.startActivity(new Intent(gameActivity, ExchangeBean6ToCoin6Activity.class));
			break;
		case R.id.tv_help:
			// 帮助
			showHelp();
			break;
		case R.id.rl_help:
			hideHelp();
			break;
		case R.id.rela_ticket:
		case R.id.img_ticket_choice_0:
		case R.id.img_ticket_choice_1:
		case R.id.img_ticket_choice_2:
		case R.id.img_ticket_choice_3:
		case R.id.img_ticket_choice_4:
		case R.id.img_ticket_choice_5:
			// Every ticket view opens the same dialog, and only in state 1.
			if (gameState == 1) {
				// 显示弹框，准备下注金额选择
				View ticket = ticketChoices[0];
				ticketDialog = new DialogTYFChoiceTicket();
				Bundle bundle = new Bundle();
				int[] location = new int[2];
				ticket.getLocationInWindow(location);
				// Right-side gap: screen 1080, ticket width 242 and x 800 give 38; bottomMargin is
				// player height minus the ticket's window y.
				bundle.putInt("leftMargin", getResources().getDisplayMetrics().widthPixels - ticket.getWidth() - location[0]);
				bundle.putInt("bottomMargin", DisPlayUtil.getPlayerHeight(gameActivity) - location[1]);
				// Passes the game view's bet flag and the current selection so the dialog can
				// start from them.
				bundle.putBoolean("isBet", gameView.isBet());
				bundle.putInt("selectTicketIndex", selectedTicket);
				ticketDialog.setArguments(bundle);
				DialogUtil.showDialog(gameActivity, ticketDialog);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSocketStart() {
		// The plane listener is installed only once the socket has started.
		gameActivity.setGamePlaneListener(new TYFGamePlaneListener(this));
	}

	public void updateCoinAndWealth(String coin6, String wealth) {
		rechargeText.setText(coin6);
		exchangeText.setText(wealth);

	}

	/**
	 * An empty value leaves the previous count on screen.
	 */
	final void setGreenToneNum(String number) {
		if (!TextUtils.isEmpty(number)) {
			// 玩家的绿宝石
			greenToneNumText.setText(number);
		}
	}

	// 显示及隐藏帮助信息
	private void showHelp() {
		helpLayout.setVisibility(VISIBLE);
	}

	public void hideHelp() {
		helpLayout.setVisibility(GONE);
	}

	@Override
	public boolean isHelpShown() {
		// isShown is also false when any ancestor is hidden, not only when helpLayout is GONE.
		return helpLayout.isShown();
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
		// A null token removes every pending callback and message, which stops both countdown
		// ticks.
		handler.removeCallbacksAndMessages(null);
		gameView.release();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (ticketDialog != null) {
			// A result of -1 leaves the current choice views unchanged; for example, index 4 hides
			// all six and shows choice 5, worth a prize value of 10.
			selectedTicket = ticketDialog.getSelectIndex();
			if (selectedTicket != -1) {
				// 显示选中位置
				for (int i = 0; i < ticketChoices.length; i++) {
					ticketChoices[i].setVisibility(View.GONE);
				}
				ticketChoices[selectedTicket + 1].setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public int getSelectTicket() {
		return selectedTicket;
	}

	public void updataCoinWealth(UpdateCoinWealthBean bean) {
		updateCoinAndWealth(bean.getCoin6(), bean.getWealth());
	}

	/**
	 * 库存里的绿宝石（礼物7333）数量
	 */
	public void updateGiftNum(UpdateGiftNumBean bean) {
		// A null inventory list leaves greenToneText unchanged.
		if (bean.getGiftNumBeans() == null) {
			return;
		}
		for (RepertoryBean repertoryBean : bean.getGiftNumBeans()) {
			// Gift 7333 is the green gem; if it appears twice, the last entry wins, and showResult
			// reuses it.
			if ("7333".equals(repertoryBean.getGiftID())) {
				greenToneText = repertoryBean.getGifTotal();
				setGreenToneNum(greenToneText);
			}
		}
	}
}
