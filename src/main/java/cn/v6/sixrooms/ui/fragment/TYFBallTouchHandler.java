package cn.v6.sixrooms.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TYFBallTouchHandler implements View.OnTouchListener {
	final FragmentTYFGameBall ball;

	TYFBallTouchHandler(FragmentTYFGameBall fragmentLoveGameBall) {
		this.ball = fragmentLoveGameBall;
	}

	/**
	 * Picks only on a press while canSubmit is set. A hit (not -1) goes to sendAward and
	 * consumes the event.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (ball.canSubmit) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float dx = event.getX();
				float dy = event.getY();
				int pickTab = ball.getBallIndex(dx, dy);
				if (pickTab != -1) {
					ball.sendAward(pickTab);
					return true;
				}
			}
		}
		return false;
	}
}
