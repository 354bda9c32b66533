/*
 * While the result panel is visible, consumes every touch and hides the panel on finger-up.
 * Consuming the down event is what lets the later up arrive. When the panel is hidden, touches
 * pass through.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点结果层关闭本轮结果
 */
final class ResultGroupTouchListener implements View.OnTouchListener {
	final GameTakeYouFly fly;

	ResultGroupTouchListener(GameTakeYouFly fly) {
		this.fly = fly;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fly.resultContent.getVisibility() == View.VISIBLE) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fly.resultContent.setVisibility(View.GONE);
			}
			return true;
		}
		return false;
	}
}
