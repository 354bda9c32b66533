/*
 * While the cupid result panel is visible, consumes every touch and calls hideResult on finger-up.
 * Consuming the down event is what delivers the later up. Otherwise touches pass through.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点结果层关闭本轮结果
 */
final class ResultTouchListener implements View.OnTouchListener {
	final GameCupid cupid;

	ResultTouchListener(GameCupid cupid) {
		this.cupid = cupid;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (cupid.resultContent.getVisibility() == View.VISIBLE) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				cupid.hideResult();
			}
			return true;
		}
		return false;
	}
}
