/*
 * Runs the roulette page's timers as messages that reschedule themselves, with arg1 carrying the
 * seconds left. The waiting and betting counters count down to zero and then ask for fresh game
 * timing. The result counter restores the page when it reaches zero. Message 99 toggles the
 * background every 500 ms and has no end condition of its own. MSG_SYNC cancels pending wait and
 * bet ticks before calling getGameTime, so a new timing reply starts from clean counters.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 轮盘页面的计时消息：0 等待倒计时，1 下注倒计时，2 结果显示倒计时，99 转动时背景闪烁，
 * 3 重新获取本局时间
 */
final class PageHandler extends Handler {
	static final int MSG_WAITING = 0;
	static final int MSG_COUNTING = 1;
	static final int MSG_RESULT = 2;
	static final int MSG_SYNC = 3;
	static final int MSG_BLINK = 99;

	final XiYouGamePage page;

	PageHandler(XiYouGamePage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_WAITING:
			// A negative arg1 is shown as 0 and, failing the test below, leads straight to a sync.
			page.showStatusNumber(Math.max(msg.arg1, 0));
			if (msg.arg1 > 0) {
				sendTick(MSG_WAITING, msg.arg1 - 1);
			} else {
				// 等待结束，取新一局的时间
				sendEmptyMessageDelayed(MSG_SYNC, 1000);
			}
			break;
		case MSG_COUNTING:
			page.showStatusNumber(Math.max(msg.arg1, 0));
			if (msg.arg1 > 0) {
				sendTick(MSG_COUNTING, msg.arg1 - 1);
			} else {
				// 下注时间结束，收起下注面板等待开奖
				page.slideInfoPanel();
				removeMessages(MSG_SYNC);
				// After betting closes, the sync waits 20 seconds, and any earlier sync is removed
				// first so only one stays pending.
				sendEmptyMessageDelayed(MSG_SYNC, 20000);
			}
			break;
		case MSG_RESULT:
			if (msg.arg1 > 0) {
				sendTick(MSG_RESULT, msg.arg1 - 1);
			} else {
				page.resultAnimaPart.setVisibility(View.GONE);
				page.statusShowerWrapper.setVisibility(View.VISIBLE);
				page.restoreInfoPanel();
			}
			break;
		case MSG_BLINK:
			if (page.animationBg.getVisibility() == View.VISIBLE) {
				page.animationBg.setVisibility(View.INVISIBLE);
			} else {
				page.animationBg.setVisibility(View.VISIBLE);
			}
			sendEmptyMessageDelayed(MSG_BLINK, 500);
			break;
		case MSG_SYNC:
			// Without a user bean, the sync does nothing and the counters stay stopped.
			if (GlobleValue.getUserBean() != null) {
				removeMessages(MSG_WAITING);
				removeMessages(MSG_COUNTING);
				page.getGameTime(GlobleValue.getUserBean().getId());
			}
			break;
		default:
			break;
		}
	}

	private void sendTick(int what, int value) {
		// Takes a message from the pool and delivers it one second later with the next value.
		Message next = Message.obtain();
		next.what = what;
		next.arg1 = value;
		sendMessageDelayed(next, 1000);
	}
}
