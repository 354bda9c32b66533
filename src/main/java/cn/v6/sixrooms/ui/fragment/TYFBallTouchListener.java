/*
 * Consumes every touch on the view it is attached to by returning true, so no event passes on from
 * this listener.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TYFBallTouchListener implements View.OnTouchListener {
	
	final FragmentTYFGameBall ball;

	TYFBallTouchListener(FragmentTYFGameBall fragmentLoveGameBall) {
		this.ball = fragmentLoveGameBall;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
