/*
 * Handles ShowGiftEngine's display messages. what 1 removes a temporary layer, and FINNISH retires
 * the head of pendingGifts, which is the gift that was playing, then starts the next queued gift.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * what 1：临时动画到时，移除obj中的图层；FINNISH：独占礼物播完，播放队列中的下一个
 */
final class GiftEngineHandler extends Handler {
	final ShowGiftEngine engine;

	GiftEngineHandler(ShowGiftEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			engine.container.removeView((View) msg.obj);
		} else if (msg.what == ShowGiftEngine.FINNISH) {
			if (!engine.pendingGifts.isEmpty()) {
				engine.pendingGifts.remove(0);
			}
			engine.taskRunning = false;
			engine.indepTask = null;
			if (!engine.pendingGifts.isEmpty()) {
				GiftItemBean bean = engine.pendingGifts.get(0);
				engine.indepTask = new ShowGiftEngine.IndepTask(engine);
				engine.taskRunning = true;
				FrameLayout fl = engine.addLayer();
				engine.addGiftView(fl, bean);
				engine.indepTask.setLayout(fl);
				engine.indepTask.setBean(bean);
				engine.indepTask.execute(bean);
				// Returning here keeps the container visible while the next gift plays.
				return;
			}
		}
		// Reached after a layer removal, an empty queue or any other what. The container hides
		// only when no layer remains and no task runs.
		if (engine.container.getChildCount() == 0 && !engine.taskRunning) {
			engine.container.setVisibility(View.GONE);
		}
	}
}
