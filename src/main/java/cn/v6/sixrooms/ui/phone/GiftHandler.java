package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

/**
 * 领取礼物页的消息：1 滑入动画结束后加载礼物列表
 */
final class GiftHandler extends Handler {
	final GainRepertoryGiftActivity activity;

	GiftHandler(GainRepertoryGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// A message that arrives after the page has closed loads nothing.
			if (!activity.isDestroyed) {
				GainRepertoryGiftActivity.initGiftList(activity);
			}
			break;
		}
	}
}
