package cn.v6.sixrooms.dialog;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;

import java.util.ArrayList;

/**
 * 礼物引擎的回调：窗口已不在界面上时丢弃结果，否则交给GiftDataCallback处理
 */
final class GiftEngineCallback implements ReadNetGiftEngine.CallBack {
	final DialogChooseGifts giftsDialog;
	private final GiftDataCallback dataCallback;

	GiftEngineCallback(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
		this.dataCallback = new GiftDataCallback(dialog);
	}

	@Override
	public final void handleData(ArrayList<WrapGiftItem> gifts) {
		// The answer can come back after the window was closed; its views are gone by then.
		if (giftsDialog.getActivity() == null || giftsDialog.viewPager == null) {
			return;
		}
		dataCallback.handleData(gifts);
	}
}
