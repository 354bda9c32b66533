/*
 * Drives the take-you-fly round cycle on this handler's looper: countdown ticks, round start,
 * closing bets, polling for the result, showing it and asking for the next round. The round state
 * lives on the GameTakeYouFly object (countdownMillis, gameState, currentGid, endBean,
 * isFinished). This handler and the callbacks that post to it both read and write that state. A
 * round runs start, then bet ticks down to zero, then closeBetting. It then waits for either a
 * socket end message or a result poll every 3 seconds. After MSG_GAME_OVER, the next round's time
 * is requested 3 seconds later.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.GamePlaneStartBean;
import cn.v6.sixrooms.engine.GamePlaneResEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 带你飞游戏的消息：1 等待倒计时，2 押注倒计时，3 开始，4 结束，5 查询结果，6 飞行结束，
 * 7 额度飞屏，8 取下一局时间，9 收起提示
 */
final class PackEntry extends Handler {
	static final int MSG_WAIT_TICK = 1;
	static final int MSG_BET_TICK = 2;
	static final int MSG_GAME_START = 3;
	static final int MSG_GAME_END = 4;
	static final int MSG_POLL_RESULT = 5;
	static final int MSG_GAME_OVER = 6;
	static final int MSG_AWARD = 7;
	static final int MSG_NEXT_ROUND = 8;
	static final int MSG_HIDE_PROMPT = 9;

	/** 查询结果的最多次数，每次间隔3秒 */
	private static final int MAX_POLL = 10;

	final GameTakeYouFly fly;
	private GamePlaneResEngine resEngine;
	private int pollTimes;

	PackEntry(GameTakeYouFly fly) {
		this.fly = fly;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_WAIT_TICK:
			// Each tick removes a second before testing. For example, 3000 shows "(2)", then
			// "(1)", and on the third tick reaches 0, hides the countdown and asks for the round
			// time.
			fly.countdownMillis -= 1000L;
			if (fly.countdownMillis > 0) {
				fly.countDownTimeText.setText("等待开始 (" + fly.countdownMillis / 1000L + ")");
				sendEmptyMessageDelayed(MSG_WAIT_TICK, 1000L);
			} else {
				fly.countDownView.setVisibility(View.GONE);
				fly.requestInit();
			}
			break;
		case MSG_BET_TICK:
			fly.countdownMillis -= 1000L;
			if (fly.countdownMillis > 0) {
				fly.timeShowText.setText(fly.countdownMillis / 1000L + "秒");
				sendEmptyMessageDelayed(MSG_BET_TICK, 1000L);
			} else {
				closeBetting();
				// The first poll waits 3 seconds after bets close and carries attempt number 0 in
				// arg1.
				sendMessageDelayed(obtainMessage(MSG_POLL_RESULT, 0, 0), 3000L);
			}
			break;
		case MSG_GAME_START:
			GamePlaneStartBean startBean = (GamePlaneStartBean) msg.obj;
			startRound(startBean.getGameid());
			GameTakeYouFly.startBetCountDown(fly, fly.durationMillis);
			break;
		case MSG_GAME_END:
			GamePlaneEndBean endBean = (GamePlaneEndBean) msg.obj;
			// A pending poll is dropped, so a socket end that arrives first does not get its
			// result fetched and played a second time.
			removeMessages(MSG_POLL_RESULT);
			closeBetting();
			fly.endBean = endBean;
			// An unparsable outer value falls back to 0 before it is handed to playResult.
			int outer = 0;
			try {
				outer = Integer.parseInt(endBean.getOuter());
			} catch (NumberFormatException e) {
				outer = 0;
			}
			GameTakeYouFly.hidePrompt(fly);
			fly.gameView.playResult(outer);
			break;
		case MSG_POLL_RESULT:
			pollResult(msg.arg1);
			break;
		case MSG_GAME_OVER:
			fly.isFinished = true;
			GameTakeYouFly.showResult(fly);
			sendEmptyMessageDelayed(MSG_NEXT_ROUND, 3000L);
			break;
		case MSG_AWARD:
			if (msg.obj != null) {
				fly.gameActivity.showToast("恭喜获得 " + msg.obj);
			}
			break;
		case MSG_NEXT_ROUND:
			fly.requestInit();
			break;
		case MSG_HIDE_PROMPT:
			GameTakeYouFly.hidePrompt(fly);
			break;
		default:
			break;
		}
	}

	/**
	 * 新的一局：可以选机票押注
	 */
	void startRound(String gid) {
		// A null gid is stored as empty, which pollResult treats as "no round" and skips.
		fly.currentGid = gid == null ? "" : gid;
		fly.endBean = null;
		fly.isFinished = false;
		// gameState 1 means betting is open; closeBetting moves it to 2.
		fly.gameState = 1;
		fly.gameView.startRound();
		GameTakeYouFly.showBetPrompt(fly);
		// Any earlier hide is removed so the new prompt stays up for its full 2 seconds.
		removeMessages(MSG_HIDE_PROMPT);
		sendEmptyMessageDelayed(MSG_HIDE_PROMPT, 2000L);
	}

	/**
	 * 押注结束，飞机起飞
	 */
	void closeBetting() {
		GameTakeYouFly.stopBetCountDown(fly);
		GameTakeYouFly.lockTickets(fly);
		fly.gameView.stopBetting();
		// The start prompt appears only on the change from open to closed, so repeated calls while
		// the state is already 2 do not show it again.
		if (fly.gameState == 1) {
			GameTakeYouFly.showStartPrompt(fly);
			removeMessages(MSG_HIDE_PROMPT);
			sendEmptyMessageDelayed(MSG_HIDE_PROMPT, 2000L);
		}
		fly.gameState = 2;
	}

	private void pollResult(int times) {
		String gid = fly.currentGid;
		String encpass = SaveUserInfoUtils.getEncpass(fly.gameActivity);
		// With no round id or no stored encpass, no request is sent and polling stops without a
		// retry.
		if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(encpass)) {
			return;
		}
		// The engine is made once and reused. Its callback drops any result whose gid is not the
		// current round's, so a late reply from an earlier round is ignored.
		if (resEngine == null) {
			resEngine = new GamePlaneResEngine(new GamePlaneResEngine.CallBack() {

				@Override
				public void result(GamePlaneEndBean bean) {
					if (bean != null && GameTakeYouFly.matchesCurrentGid(fly, bean.getGid())) {
						sendMessage(obtainMessage(MSG_GAME_END, bean));
					}
				}

				@Override
				public void handleErrorInfo(String flag, String content) {
					retry();
				}

				@Override
				public void error(int errorCode) {
					retry();
				}
			});
		}
		// Records the attempt in flight so that retry can number the next one.
		pollTimes = times;
		resEngine.getPlaneRes(encpass, gid);
	}

	/**
	 * 结果还没出来：隔3秒再查，次数用完就取下一局的时间
	 */
	void retry() {
		// With MAX_POLL at 10, attempts 0 to 9 are made. After a failure on attempt 9, 10 is not
		// less than 10, so the handler asks for the next round's time instead of polling again.
		if (pollTimes + 1 < MAX_POLL) {
			sendMessageDelayed(obtainMessage(MSG_POLL_RESULT, pollTimes + 1, 0), 3000L);
		} else {
			sendEmptyMessage(MSG_NEXT_ROUND);
		}
	}
}
