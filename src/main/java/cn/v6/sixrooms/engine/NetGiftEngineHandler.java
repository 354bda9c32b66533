/*
 * Carries out ShowNetGiftEngine's view steps on the handler's thread. It removes a single gift
 * view or a whole layer, and when an exclusive gift ends it starts the next queued one. After a
 * removal or finish it hides the container once no layers remain and no task is running.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * REMOVE_VIEW：移除obj中的礼物图片，图层空了一并移除；CLEAR_VIEW：移除obj中的图层；
 * FINNISH：独占礼物播完，播放队列中的下一个
 */
final class NetGiftEngineHandler extends Handler {
	final ShowNetGiftEngine engine;

	NetGiftEngineHandler(ShowNetGiftEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ShowNetGiftEngine.REMOVE_VIEW:
			View view = (View) msg.obj;
			// If the view is already detached, getParent is null and nothing is removed.
			ViewGroup layer = (ViewGroup) view.getParent();
			if (layer != null) {
				layer.removeView(view);
				if (layer.getChildCount() == 0) {
					engine.container.removeView(layer);
				}
			}
			break;
		case ShowNetGiftEngine.CLEAR_VIEW:
			engine.container.removeView((View) msg.obj);
			break;
		case ShowNetGiftEngine.FINNISH:
			if (!engine.pendingGifts.isEmpty()) {
				// The gift that just finished is still at index 0, because the queue head stays in
				// pendingGifts while it plays.
				engine.pendingGifts.remove(0);
			}
			engine.taskRunning = false;
			engine.indepTask = null;
			if (!engine.pendingGifts.isEmpty()) {
				GiftItemBean bean = engine.pendingGifts.get(0);
				engine.indepTask = new ShowNetGiftEngine.IndepTask(engine);
				engine.taskRunning = true;
				FrameLayout fl = engine.addLayer();
				engine.addGiftView(fl, bean);
				// Returning here skips the hide check, since a new layer and task were just
				// started.
				return;
			}
			break;
		default:
			// Unknown codes leave the container and its visibility untouched.
			return;
		}
		if (engine.container.getChildCount() == 0 && !engine.taskRunning) {
			engine.container.setVisibility(View.GONE);
		}
	}
}
