/*
 * Runs once per second on the timer thread, decides the phase of the egg round from the view's
 * fields, and sends a message for the UiHandler to draw. It writes the view's initialOffset and
 * gameStarted from this thread as well as reading them.
 */
package cn.v6.sixrooms.ui.phone.game;

import java.util.TimerTask;

/**
 * 找蛋游戏的秒表，在计时线程上每秒跑一次，只算出阶段，界面交给UiHandler在主线程更新。
 * initialOffset 是本局已过去的秒数，为负表示还不知道本局何时开始。
 */
final class CountdownTask extends TimerTask {
	final GameWhereIsTheEggView view;
	/**
	 * Counts waiting ticks only; it drives the cycling dots and is never reset.
	 */
	private int darkCount = 0;

	CountdownTask(GameWhereIsTheEggView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.initialOffset < 0 || !view.gameStarted) {
			// 等待游戏开始，提示文字后面的点循环变化
			darkCount++;
			view.handler.obtainMessage(UiHandler.MSG_WAITING, darkCount, 0).sendToTarget();
			return;
		}
		view.initialOffset++;
		// Seconds left in the round: with defaultCountdown 30, initialOffset 20 becomes 21, which
		// leaves 9.
		int left = view.defaultCountdown - view.initialOffset;
		if (left > view.BET_LEFT_5) {
			// 下注时间：一局的最后5秒不能下注
			view.handler.obtainMessage(UiHandler.MSG_BETTING, left - view.BET_LEFT_5, 0).sendToTarget();
		} else if (left > 0) {
			view.handler.obtainMessage(UiHandler.MSG_WAIT_RESULT, left, 0).sendToTarget();
		} else {
			// 本局时间已到还没有开奖，回到等待
			view.gameStarted = false;
			// A large negative offset sends every later tick into the waiting branch until a new
			// round sets the offset again.
			view.initialOffset = -10000;
			view.handler.obtainMessage(UiHandler.MSG_WAITING, darkCount, 0).sendToTarget();
		}
	}
}
