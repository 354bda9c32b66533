/*
 * Consumes every touch on the view it is attached to by returning true, so no event passes on from
 * this listener.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class CupidBallTouchListener implements View.OnTouchListener {
	final FragmentCupidGameBall ball;

	CupidBallTouchListener(FragmentCupidGameBall fragmentCupidGameBall) {
		this.ball = fragmentCupidGameBall;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
