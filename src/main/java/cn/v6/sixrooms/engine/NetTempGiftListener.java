/*
 * Adds nothing to TempGiftLoadListener, so its behaviour comes from the superclass.
 */
package cn.v6.sixrooms.engine;

import android.widget.FrameLayout;

/**
 * 临时礼物图片加载完成后放到图层的随机位置，10秒后移除（与 TempGiftLoadListener 相同）
 */
final class NetTempGiftListener extends TempGiftLoadListener {

	NetTempGiftListener(ShowNetGiftEngine engine, FrameLayout tempLayer) {
		super(engine, tempLayer);
	}
}
