package cn.v6.sixrooms.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class CupidBallTouchHandler implements View.OnTouchListener {
	final FragmentCupidGameBall ball;

	CupidBallTouchHandler(FragmentCupidGameBall fragmentCupidGameBall) {
		this.ball = fragmentCupidGameBall;
	}

	/**
	 * Picks only on a press while ballEnabled is set. A hit (not -1) goes to sendAward and
	 * consumes the event.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		if (ball.ballEnabled) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float dx = event.getX();
				float dy = event.getY();
				int pickTab = ball.getTouchedBallIndex(dx, dy);
				if (pickTab != -1) {
					ball.sendAward(pickTab);
					return true;
				}
			}
		}
		return false;
	}

}
