/*
 * Applies a round-timing reply to the cupid game. It starts a new round whenever the gid differs
 * from the current one, whether or not betting is still open. Inside the betting window, it hides
 * the waiting layout and starts the bet countdown. Otherwise it closes bets, waits 10 seconds and
 * polls unless a result is held.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;

import cn.v6.sixrooms.bean.GamePlaneTimeBean;
import cn.v6.sixrooms.engine.GamePlaneTimeEngine;

/**
 * 当前一局的时间：还能押注就开始押注倒计时，否则等待下一局并查询本局结果
 */
final class TimeEngineCallback implements GamePlaneTimeEngine.CallBack {
	/** 押注结束后到下一局开始的等待时间 */
	static final long WAIT_MILLIS = 10000L;

	final GameCupid cupid;

	TimeEngineCallback(GameCupid cupid) {
		this.cupid = cupid;
	}

	@Override
	public void result(GamePlaneTimeBean bean) {
		GameHandler handler = (GameHandler) cupid.handler;
		// Pending wait, bet and next-round messages are cleared so they do not overlap the new
		// schedule.
		handler.removeMessages(GameHandler.MSG_WAIT_TICK);
		handler.removeMessages(GameHandler.MSG_BET_TICK);
		handler.removeMessages(GameHandler.MSG_NEXT_ROUND);
		GamePlaneTimeBean.Content content = bean == null ? null : bean.getContent();
		if (content == null) {
			cupid.showWaitCountdown(WAIT_MILLIS);
			return;
		}
		// Unparsable values become -1. For example, time 10 and bettime 30 leave a 20000 ms
		// countdown, and bettime -1 always falls to the closed branch.
		long time = parse(content.getTime());
		long betTime = parse(content.getBettime());
		if (betTime > 0) {
			cupid.betDurationMs = betTime * 1000L;
		}
		if (!cupid.isCurrentGame(content.getGid())) {
			handler.startRound(content.getGid());
		}
		if (time >= 0 && time < betTime) {
			cupid.gameState = 1;
			cupid.countDownLayout.setVisibility(View.GONE);
			cupid.showBetCountdown((betTime - time) * 1000L);
		} else {
			handler.closeBetting();
			cupid.showWaitCountdown(WAIT_MILLIS);
			// Polling is skipped when an end result already exists for the round.
			if (cupid.endBean == null) {
				handler.sendMessage(handler.obtainMessage(GameHandler.MSG_POLL_RESULT, 0, 0));
			}
		}
	}

	@Override
	public void error(int errorCode) {
		cupid.activity.showErrorToast(errorCode);
	}

	private static long parse(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
