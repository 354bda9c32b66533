/*
 * Dispatches the egg-breaking view's delayed steps by message code: restart the hammer swing, show
 * the result, restore the layout, or re-run break processing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Handler;
import android.os.Message;

/**
 * 砸蛋界面的消息
 */
final class RefreshRankHandler extends Handler {
	final GameBreakingEggView view;

	RefreshRankHandler(GameBreakingEggView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GameBreakingEggView.START_HAMMER_ANIMATION:
			view.hammerRight.startAnimation(view.rotateForward);
			break;
		case GameBreakingEggView.SHOW_RESULT:
			view.showResult();
			break;
		case GameBreakingEggView.RESTORE:
			view.restoreUI();
			// The breaking flag is cleared after the layout is restored, which marks the view
			// ready for another break.
			view.isBreaking = false;
			break;
		case GameBreakingEggView.PROCESS_RESULT:
			view.processBreakResult();
			break;
		default:
			break;
		}
	}
}
