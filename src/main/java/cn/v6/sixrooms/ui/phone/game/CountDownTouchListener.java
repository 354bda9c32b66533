/*
 * Blocks touches on the waiting-countdown overlay: returning true for every event consumes it, so
 * nothing beneath reacts.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 等待倒计时的挡板吃掉所有触摸，下面的控件这时不能点
 */
final class CountDownTouchListener implements View.OnTouchListener {
	final GameCupid cupid;

	CountDownTouchListener(GameCupid cupid) {
		this.cupid = cupid;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
