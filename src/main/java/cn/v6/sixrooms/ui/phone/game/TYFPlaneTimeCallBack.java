/*
 * Applies a round-timing reply to the take-you-fly game. Inside the betting window, it starts the
 * bet countdown, beginning a new round only for an unseen gid or on the first load. Outside the
 * window, it closes bets, waits 10 seconds and polls for the result unless one is already held.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.bean.GamePlaneTimeBean;
import cn.v6.sixrooms.engine.GamePlaneTimeEngine;

/**
 * 当前一局的时间：还能押注就开始押注倒计时，否则等待下一局并查询本局结果
 */
final class TYFPlaneTimeCallBack implements GamePlaneTimeEngine.CallBack {
	/** 押注结束后到下一局开始的等待时间 */
	static final long WAIT_MILLIS = 10000L;

	final GameTakeYouFly fly;

	TYFPlaneTimeCallBack(GameTakeYouFly fly) {
		this.fly = fly;
	}

	@Override
	public void result(GamePlaneTimeBean bean) {
		PackEntry handler = (PackEntry) fly.handler;
		// Pending wait, bet and next-round messages are cleared so the new schedule does not run
		// alongside an old one.
		handler.removeMessages(PackEntry.MSG_WAIT_TICK);
		handler.removeMessages(PackEntry.MSG_BET_TICK);
		handler.removeMessages(PackEntry.MSG_NEXT_ROUND);
		GamePlaneTimeBean.Content content = bean == null ? null : bean.getContent();
		if (content == null) {
			GameTakeYouFly.startWaitCountDown(fly, WAIT_MILLIS);
			return;
		}
		// Values that fail to parse become -1. For example, time 5 and bettime 30 give a 25000 ms
		// bet countdown, while time 30 falls outside the window and closes bets.
		long time = parse(content.getTime());
		long betTime = parse(content.getBettime());
		if (betTime > 0) {
			fly.durationMillis = betTime * 1000L;
		}
		boolean newRound = !GameTakeYouFly.matchesCurrentGid(fly, content.getGid());
		if (time >= 0 && time < betTime) {
			// A repeated reply for the same round does not restart it, so bets already shown are
			// kept.
			if (newRound || fly.isFirstLoad) {
				handler.startRound(content.getGid());
			}
			fly.gameState = 1;
			GameTakeYouFly.startBetCountDown(fly, (betTime - time) * 1000L);
		} else {
			if (newRound) {
				fly.currentGid = content.getGid();
				fly.endBean = null;
			}
			handler.closeBetting();
			GameTakeYouFly.startWaitCountDown(fly, WAIT_MILLIS);
			// Polling starts only when no end result has been stored for this round.
			if (fly.endBean == null) {
				handler.sendMessage(handler.obtainMessage(PackEntry.MSG_POLL_RESULT, 0, 0));
			}
		}
		fly.isFirstLoad = false;
	}

	@Override
	public void error(int errorCode) {
		fly.gameActivity.showErrorToast(errorCode);
	}

	private static long parse(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
