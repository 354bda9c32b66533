/*
 * Runs the cupid game on one handler. A wait countdown ends in requestInit, and a game start opens
 * the bet countdown. When betting closes, result polls begin 3 s later and repeat every 3 s, up to
 * 10 attempts. A game end, from a poll or a socket message, spins the game view to the outer
 * target. When the spin reports game over, the result is shown and the next round is requested 3 s
 * later.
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
 * 丘比特游戏的消息：1 等待倒计时，2 押注倒计时，3 开始，4 结束，5 查询结果，6 动画结束，
 * 7 额度飞屏，8 取下一局时间
 */
final class GameHandler extends Handler {
	static final int MSG_WAIT_TICK = 1;
	static final int MSG_BET_TICK = 2;
	static final int MSG_GAME_START = 3;
	static final int MSG_GAME_END = 4;
	static final int MSG_POLL_RESULT = 5;
	static final int MSG_GAME_OVER = 6;
	static final int MSG_AWARD = 7;
	static final int MSG_NEXT_ROUND = 8;

	/** 查询结果的最多次数，每次间隔3秒 */
	private static final int MAX_POLL = 10;

	final GameCupid cupid;
	private GamePlaneResEngine resEngine;

	GameHandler(GameCupid cupid) {
		this.cupid = cupid;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_WAIT_TICK:
			// Each tick removes one second: 3000 shows 2, then 1, and when it reaches 0 the
			// overlay hides and requestInit runs.
			cupid.countdownMs -= 1000L;
			if (cupid.countdownMs > 0) {
				cupid.countDownText.setText("等待开始 (" + cupid.countdownMs / 1000L + ")");
				sendEmptyMessageDelayed(MSG_WAIT_TICK, 1000L);
			} else {
				cupid.countDownLayout.setVisibility(View.GONE);
				cupid.requestInit();
			}
			break;
		case MSG_BET_TICK:
			cupid.countdownMs -= 1000L;
			if (cupid.countdownMs > 0) {
				cupid.timeText.setText(cupid.countdownMs / 1000L + "秒");
				sendEmptyMessageDelayed(MSG_BET_TICK, 1000L);
			} else {
				closeBetting();
				// arg1 is the attempt number, and it starts at 0.
				sendMessageDelayed(obtainMessage(MSG_POLL_RESULT, 0, 0), 3000L);
			}
			break;
		case MSG_GAME_START:
			GamePlaneStartBean startBean = (GamePlaneStartBean) msg.obj;
			startRound(startBean.getGameid());
			cupid.showBetCountdown(cupid.betDurationMs);
			break;
		case MSG_GAME_END:
			GamePlaneEndBean endBean = (GamePlaneEndBean) msg.obj;
			// Pending polls are cancelled so a game that has already ended is not queried again.
			removeMessages(MSG_POLL_RESULT);
			closeBetting();
			cupid.endBean = endBean;
			int outer = 0;
			try {
				// A missing or non-numeric outer lands the pointer on target 0.
				outer = Integer.parseInt(endBean.getOuter());
			} catch (NumberFormatException e) {
				outer = 0;
			}
			cupid.gameView.playResult(outer);
			break;
		case MSG_POLL_RESULT:
			pollResult(msg.arg1);
			break;
		case MSG_GAME_OVER:
			cupid.showResult();
			sendEmptyMessageDelayed(MSG_NEXT_ROUND, 3000L);
			break;
		case MSG_AWARD:
			// A null award text shows nothing.
			if (msg.obj != null) {
				cupid.activity.showToast("恭喜获得 " + msg.obj);
			}
			break;
		case MSG_NEXT_ROUND:
			cupid.requestInit();
			break;
		default:
			break;
		}
	}

	/**
	 * 新的一局：清掉上一局的结果和押注
	 */
	void startRound(String gid) {
		// A null gid is stored as "", which pollResult treats as no game to query.
		cupid.currentGid = gid == null ? "" : gid;
		cupid.endBean = null;
		cupid.hideResult();
		cupid.gameView.startRound();
	}

	void closeBetting() {
		cupid.hideTimeText();
		cupid.startBetting();
		cupid.setTicketClickable(false);
		cupid.gameView.stopBetting();
	}

	private void pollResult(final int times) {
		final String gid = cupid.currentGid;
		String encpass = SaveUserInfoUtils.getEncpass(cupid.activity);
		// With no game id or no saved credential the poll is skipped and nothing is rescheduled,
		// so the polling stops here.
		if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(encpass)) {
			return;
		}
		// One engine is built and reused, and its callbacks read pollTimes to count retries.
		if (resEngine == null) {
			resEngine = new GamePlaneResEngine(new GamePlaneResEngine.CallBack() {

				@Override
				public void result(GamePlaneEndBean bean) {
					// A result for another game is dropped with no retry, which also stops polling
					// for this round.
					if (bean != null && cupid.isCurrentGame(bean.getGid())) {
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
		// The attempt number is stored before the request so that retry counts from this attempt.
		pollTimes = times;
		resEngine.getPlaneRes(encpass, gid);
	}

	private int pollTimes;

	/**
	 * 结果还没出来：隔3秒再查，次数用完就取下一局的时间
	 */
	void retry() {
		// Attempts 0 to 9 are made: after attempt 9, 10 is not below MAX_POLL, so the next round
		// is requested, about 30 s after the first poll.
		if (pollTimes + 1 < MAX_POLL) {
			sendMessageDelayed(obtainMessage(MSG_POLL_RESULT, pollTimes + 1, 0), 3000L);
		} else {
			sendEmptyMessage(MSG_NEXT_ROUND);
		}
	}
}
