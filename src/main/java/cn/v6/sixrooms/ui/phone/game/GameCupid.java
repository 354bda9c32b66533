/*
 * Hosts one betting game screen as a RelativeLayout inside a GameRoomActivity: it inflates and
 * sizes the views, asks the time engine for the round clock and sends bets through the user
 * engine. gameState, currentGid, countdownMs, endBean and betInProgress are shared between this
 * view and the handler and engine callbacks it builds in setupViews. Bets and the ticket dialog
 * are accepted only while gameState equals stateReady. The waiting countdown posts handler message
 * 1, the bet countdown cancels it and posts message 2, and onGameOver posts room messages and then
 * message 6.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.dialog.DialogChoiceTicket;
import cn.v6.sixrooms.dialog.DialogUtil;
import cn.v6.sixrooms.engine.GamePlaneTimeEngine;
import cn.v6.sixrooms.engine.GamePlaneUserEngine;
import cn.v6.sixrooms.game.GameCallBack;
import cn.v6.sixrooms.game.GameValues;
import cn.v6.sixrooms.ui.fragment.FragmentCupidGameBall;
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

public class GameCupid extends RelativeLayout implements DialogInterface.OnDismissListener, View.OnClickListener, GameCallBack, GameListener, TicketSelectable {
	protected static final String TAG = "GameWhereIsTheEggView";

	private View resultGroup;
	private SimpleDraweeView resultBgImage;
	SimpleDraweeView resultImage;
	private TextView rechargeText;
	private RelativeLayout helpLayout;
	private TextView exchangeText;
	SurfaceViewCupid gameView;
	GameRoomActivity activity;
	View countDownLayout;
	View countDownContent;
	TextView countDownText;
	TextView timeText;
	/**
	 * Bet amounts indexed by selectedTicket, largest first: index 0 bets 10000 and index 4 bets
	 * 10.
	 */
	final int[] betValues = {10000, 5000, 1000, 100, 10};
	String currentGid = "";
	long countdownMs = 0;
	private View ballFrame;
	private TextView toneText;
	private View ticketBg;
	/**
	 * -1 means no ticket chosen yet; onDismiss replaces it with the dialog's index, which
	 * requestBet then uses to pick from betValues.
	 */
	private int selectedTicket = -1;
	private View balloonView;
	private boolean enabled = true;
	View resultContent;
	TextView resultText;
	SimpleDraweeView resultPromptImage;

	String toneTextValue = "";
	boolean betInProgress = false;
	private boolean waiting = false;
	/**
	 * Destination names indexed by the round's outer value, so an outer of "2" reads 青春女神.
	 */
	private final String[] goalNames = new String[]{
			"光明女神",
			"快乐女神",
			"青春女神",
			"正义女神",
			"智慧女神",
			"复仇女神",
			"胜利女神",
			"月亮女神"};
	private FragmentCupidGameBall ballFragment = null;
	Handler handler;
	private static final int stateReady = 1;
	private static final int stateFinished = 7;
	int gameState;

	GamePlaneEndBean endBean;
	int ballLimit = 33;
	long betDurationMs=20*1000L;
	public GameCupid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews(context);
	}

	public GameCupid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	public GameCupid(Context context) {
		super(context);
		setupViews(context);
	}

	/**
	 * 游戏结束
	 */
	@Override
	public void onGameOver() {
		// 一轮游戏结束
		if (endBean != null){
			// Builds one message for the destination plus one for each user whose win map holds
			// gift 7333, and hands them all to the room's public message list in one call.
			Map<String, GamePlaneEndBean.GamePlaneUser> users = endBean.getUsers();
			List<RoommsgBean> msgList = new ArrayList<>();
			// outer is a numeric string used directly as the goalNames index.
			int i = Integer.parseInt(endBean.getOuter());
			RoommsgBean msg = new RoommsgBean();
			msg.setTypeID("1521");
			msg.setContent("本次目的地:"+goalNames[i]);
			msgList.add(msg);
			if (users != null){
				for (GamePlaneEndBean.GamePlaneUser user:users.values()) {
					Map<String, String> win = user.getWin();
					if (win!= null && win.containsKey("7333")){
						RoommsgBean msgRole = new RoommsgBean();
						msgRole.setTypeID("1521");
						msgRole.setContent(user.getName() + " 赢得 绿宝石 *");
						msgList.add(msgRole);
					}
				}
			}

			activity.notifyPublicDataSetChanged(msgList,false);
		}

		// Posted whether or not endBean was set, so the handler's round-end step runs even without
		// end data.
		handler.sendEmptyMessage(6);
	}

	private void setupViews(Context context) {
		// The cast requires the hosting context to be a GameRoomActivity; any other context throws
		// ClassCastException here.
		this.activity = (GameRoomActivity) context;
		LayoutInflater.from(context).inflate(R.layout.view_game_cupid, this, true);

		resultImageIds = new int[]{
				R.drawable.game_cupid_result0,
				R.drawable.game_cupid_result1,
				R.drawable.game_cupid_result2,
				R.drawable.game_cupid_result3,
				R.drawable.game_cupid_result4,
				R.drawable.game_cupid_result5,
				R.drawable.game_cupid_result6,
				R.drawable.game_cupid_result7,
		};

		gameView = (SurfaceViewCupid) findViewById(R.id.gameView);
		ballFrame = findViewById(R.id.frame_ball);
		gameView.setGameInterface(this);
		resultContent = findViewById(R.id.rela_result_content);
		resultGroup = findViewById(R.id.rela_result_group);
		resultGroup.setOnTouchListener(new ResultTouchListener(this));
		resultText = (TextView) findViewById(R.id.tv_result);
		resultPromptImage = (SimpleDraweeView) findViewById(R.id.img_result_promt);
		resultImage = (SimpleDraweeView) findViewById(R.id.img_result);
		resultBgImage = (SimpleDraweeView) findViewById(R.id.img_result_bg);
		balloonView = findViewById(R.id.balloon);
		ticketBg = findViewById(R.id.img_ticket_bg);
		gameView.setBitmapAssertPath(GameValues
				.getDnfGameAssertPath(activity));
		TextView backView = (TextView) findViewById(R.id.tv_back);
		toneText = (TextView) findViewById(R.id.tv_green_tone_num);
		backView.setOnClickListener(this);
		ticketBg.setOnClickListener(this);
		rechargeText = (TextView) findViewById(R.id.tv_recharge);
		timeText = (TextView) findViewById(R.id.tv_time_show);
		countDownLayout = findViewById(R.id.rela_count_down);
		countDownLayout.setOnTouchListener(new CountDownTouchListener(this));
		countDownText = (TextView) findViewById(R.id.tv_countdown_time);
		countDownContent = findViewById(R.id.rela_count_down_content);
		rechargeText.setOnClickListener(this);
		balloonView.setOnClickListener(this);
		exchangeText = (TextView) findViewById(R.id.tv_exchange);
		exchangeText.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_help)).setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		helpLayout.setOnClickListener(this);
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null) {
			if (!TextUtils.isEmpty(userBean.getWealth())) {
				exchangeText.setText(userBean.getWealth());
			}
			if (!TextUtils.isEmpty(userBean.getCoin6())) {
				rechargeText.setText(userBean.getCoin6());
			}
		} else {
			// Without a logged-in user the screen cannot show balances or place bets, so the
			// activity is closed.
			activity.finish();
		}
		int[] spriteInfo = GameValues.getDnfDefaultSpriteInfo(activity);
		MarginLayoutParams contentLayoutParams = (MarginLayoutParams) countDownContent.getLayoutParams();
		// Places the countdown block and the bet timer 26dp above spriteInfo[3]; with
		// spriteInfo[3]=400 and density 2 this gives (int)(400 - 52 - 0.5) = 347 px.
		int topMargin = (int) (spriteInfo[3] - 26 * activity.getResources().getDisplayMetrics().density - 0.5f);
		contentLayoutParams.topMargin = topMargin;
		countDownContent.setLayoutParams(contentLayoutParams);
		MarginLayoutParams timeViewParams = (MarginLayoutParams) timeText.getLayoutParams();
		timeViewParams.topMargin =topMargin;
		timeText.setLayoutParams(timeViewParams);
		// Each row sizes the view at the same position in resultViews, so both arrays must keep
		// the same order and length of six.
		int[][] resuoutViewSizes = {
				{352, 246, -1, -1, -1},
				{352, 246, -1, -1, -1},
				{258, 48, -1, 30, -1},
				{100, 36, -1, 105, -1},
				{-1, -1, -1, 155, -1},
				//ticket bag
				{146, 62, -1, -1, -1}
		};
		View[] resultViews = {resultContent,resultBgImage, resultPromptImage, resultImage, resultText, ticketBg};
		ViewUtil.resetViewSize(activity, resultViews, resuoutViewSizes);
		// Until a round ends the prompt shows the first result image.
		resultPromptImage.getHierarchy().setPlaceholderImage(resultImageIds[0]);

		ballFragment = new FragmentCupidGameBall();
		Bundle bundle = new Bundle();
		bundle.putInt("groupId", R.id.frame_ball);
		ballFragment.setArguments(bundle);
		FragmentUtil.showFragment(activity, ballFragment, R.id.frame_ball);

		// The handler and both engine callbacks receive this view, which is how countdown ticks
		// and server replies reach the fields above.
		handler = new GameHandler(this);

		timeEngine = new GamePlaneTimeEngine(new TimeEngineCallback(this));
		userEngine = new GamePlaneUserEngine(new UserEngineCallback(this));
	}

	private final int stateBetting = 2;
	private final int stateCountdown = 3;
	private final int stateRunning = 4;
	private final int stateSettling = 6;

	public void onStop() {
		gameState = 0;
	}

	/**
	 * True only for a non-empty gid equal to currentGid; an empty currentGid never matches.
	 */
	boolean isCurrentGame(String roomStateBean) {
		return !TextUtils.isEmpty(roomStateBean) && currentGid != null && roomStateBean.equals(currentGid);
	}

	///////////////////////////////// 网络相关
	// 通信引擎
	private GamePlaneTimeEngine timeEngine = null;
	/**
	 * These null initializers run before the constructor body calls setupViews, so the engines
	 * assigned there are not overwritten.
	 */
	private GamePlaneUserEngine userEngine = null;

	private String getEncpass() {
		return SaveUserInfoUtils.getEncpass(activity);
	}

	public void requestInit() {
		String encpass = getEncpass();
		if (!TextUtils.isEmpty(encpass)) {
			// The round clock is requested only with a stored encpass; without one the activity is
			// closed, since no request can be made.
			timeEngine.getPlaneTime(encpass);
		} else {
			activity.finish();
		}
	}
	///////////////////////////////// 各户操作
	@Override
	public boolean requestBet(int ball) {
		// Each rejection shows a toast and returns false so the caller can leave the ball unbet.
		if (gameState !=  stateReady){
			Toast.makeText(getContext(), "游戏开始请等待~", Toast.LENGTH_SHORT).show();
			return false;
		}else if(selectedTicket == -1){
			Toast.makeText(getContext(), "请选择礼物", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (gameState ==  stateReady) {
			String encpass = getEncpass();
			if (!TextUtils.isEmpty(encpass)){
				if (selectedTicket == -1 || TextUtils.isEmpty(currentGid)){
					return false;
				}
				// For selectedTicket 2 the tag sent is "1000"; the ball number is sent as its
				// decimal string.
				String planeTag = "" + betValues[selectedTicket];
				userEngine.sendPlaneUser(encpass, currentGid, String.valueOf(ball), planeTag);
				// true only means the request was sent, not that the server accepted the bet.
				return true;
			}else {
				activity.finish();
			}
		}

		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 设置加号按钮是否可以点击
	 */
	final void setTicketClickable(boolean visibility) {
		ticketBg.setClickable(visibility);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.balloon:
				// Shows the ball-selection fragment that setupViews placed in frame_ball.
				ballFrame.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_back:
				activity.finish();
				break;
			case R.id.tv_recharge:
				Intent intent = new Intent(activity, RechargeActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.tv_exchange:
				Intent intent2 = new Intent(activity, ExchangeBean6ToCoin6Activity.class);
				activity.startActivity(intent2);
				break;
			case R.id.tv_help:
				showHelp();
				break;
			case R.id.rl_help:
				hideHelp();
				break;
			case R.id.img_ticket_bg:
				ticketBtnClick();
				break;
		}
	}

	@Override
	public void onSocketStart() {
		// Registers a notifier wrapping this view with the activity, so socket game events can
		// reach it once the socket starts.
		activity.setGamePlaneListener(new CupidPlaneNotifier(this));
	}

	public void updateCoinAndWealth(String coin6, String wealth) {
		rechargeText.setText(coin6);
		exchangeText.setText(wealth);
	}

	final void setToneText(String num) {
		// Empty values are ignored, so the last shown count stays on screen.
		if (!TextUtils.isEmpty(num)) {
			toneText.setText(num);
		}
	}

	void startBetting() {
		gameState = stateBetting;
	}

	// 显示等待开始的倒计时
	void showWaitCountdown(long ms) {
		countDownLayout.setVisibility(View.VISIBLE);
		countdownMs = ms;
		// Seconds are floored by integer division: 15999 ms shows as 15.
		countDownText.setText("等待开始 (" + ms / 1000L + ")");
		// Message 1 is the once-a-second tick for the waiting countdown; countdownMs holds the
		// time it counts down from.
		handler.sendEmptyMessageDelayed(1, 1000L);
	}

	void hideResult() {
		// Closing the result re-enables the ticket button and clears betInProgress, so the next
		// round's result shows only after a new bet.
		setTicketClickable(true);
		betInProgress = false;
		resultContent.setVisibility(View.GONE);
	}

	// 隐藏等待倒计时，显示下注倒计时
	void showBetCountdown(long ms) {
		countDownLayout.setVisibility(View.GONE);
		// The waiting tick is cancelled before the bet tick starts, so the two countdowns never
		// run together.
		handler.removeMessages(1);
		timeText.setVisibility(View.VISIBLE);
		countdownMs = ms;
		timeText.setText(ms / 1000L + "秒");
		handler.sendEmptyMessageDelayed(2, 1000L);
	}

	void hideTimeText() {
		handler.removeMessages(2);
		timeText.setVisibility(View.GONE);
	}

	// 显示本轮结果
	void showResult() {
		// Refreshes the gem count from the value last stored by updateGiftNum.
		setToneText(toneTextValue);
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null) {
			// A result is shown only if this player bet in the round and the end data is for the
			// current gid.
			if (endBean != null && betInProgress && isCurrentGame(endBean.getGid())) {
				Map<String, GamePlaneEndBean.GamePlaneUser> users = endBean.getUsers();
				int outer = Integer.parseInt(endBean.getOuter());
				// An outer at or beyond the eight result images skips the whole result display.
				if (outer < resultImageIds.length) {
					resultPromptImage.getHierarchy().setPlaceholderImage(resultImageIds[outer]);
					// Being listed in the round's users picks the success image; the gem text is
					// set only when the win map holds gift 7333.
					if (users != null && users.containsKey(userBean.getId())) {
						resultImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_result_success);
						Map<String, String> win = users.get(userBean.getId()).getWin();
						if (win != null && win.containsKey("7333")) {
							resultText.setText("获得" + win.get("7333") + "个绿宝石");
						}
					} else {
						resultImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_result_fail);
						resultText.setText("您没有猜中");
					}
					resultContent.setVisibility(View.VISIBLE);
				}
			}
		} else {
			activity.finish();
		}
	}

	/**
	 * Always returns true after setting the flag that showResult checks.
	 */
	boolean markBetInProgress() {
		betInProgress = true;
		return true;
	}

	private void showHelp() {
		helpLayout.setVisibility(VISIBLE);
	}

	public void hideHelp() {
		helpLayout.setVisibility(GONE);
	}

	@Override
	public boolean isHelpShown() {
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
		// Passing null removes every pending countdown and round message before the surface view
		// releases its own resources.
		handler.removeCallbacksAndMessages(null);
		gameView.release();
	}

	DialogChoiceTicket ticketDialog = null;

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (ticketDialog != null) {
			// Copies the dialog's selection on every dismiss, including when the user closes it
			// without changing anything.
			selectedTicket = ticketDialog.getSelectIndex();
		}
	}

	@Override
	public int getSelectTicket() {
		return selectedTicket;
	}

	final void ticketBtnClick() {
		// The ticket dialog opens only in the ready state.
		if (gameState == stateReady) {
			View view = ticketBg;
			ticketDialog = new DialogChoiceTicket();
			Bundle bundle = new Bundle();
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// Measures from the right edge: a 1080 px wide screen, a 146 px button and a left x of
			// 900 give 1080 - 146 - 900 = 34.
			bundle.putInt("leftMargin", getResources().getDisplayMetrics().widthPixels - view.getWidth() - location[0]);
			// Distance from the button's top to the bottom of the player area, so the dialog can
			// sit just above the button.
			bundle.putInt("bottomMargin", DisPlayUtil.getPlayerHeight(activity) - location[1]);
			bundle.putBoolean("isBet", gameView.isBet());
			bundle.putInt("selectTicketIndex", selectedTicket);
			ticketDialog.setArguments(bundle);
			DialogUtil.showDialog(activity, ticketDialog);
		}
	}

	// 输赢的图标
	int[] resultImageIds;

	/**
	 * 一轮结束的消息到达时，这一轮（gid）的画面不再接受押注
	 */
	void removePlane(String gid) {
		// End messages for other rounds are ignored so they cannot stop betting on the current
		// one.
		if (isCurrentGame(gid)) {
			gameView.stopBetting();
		}
	}

	public void updataCoinWealth(UpdateCoinWealthBean bean) {
		updateCoinAndWealth(bean.getCoin6(), bean.getWealth());
	}

	/**
	 * 库存里的绿宝石（礼物7333）数量
	 */
	public void updateGiftNum(UpdateGiftNumBean bean) {
		if (bean.getGiftNumBeans() == null) {
			return;
		}
		// When several entries carry gift 7333, the last one's total is the one kept.
		for (RepertoryBean repertoryBean : bean.getGiftNumBeans()) {
			if ("7333".equals(repertoryBean.getGiftID())) {
				// Stored as well as shown, so showResult can restore it after each round.
				toneTextValue = repertoryBean.getGifTotal();
				setToneText(toneTextValue);
			}
		}
	}
}
