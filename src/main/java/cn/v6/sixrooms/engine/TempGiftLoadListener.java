/*
 * Shows a temporary gift image once it has loaded and takes it down later. When a bitmap loads,
 * place adds the view to tempLayer, and a REMOVE_VIEW message is queued to the engine's handler
 * for 10 seconds later. A failed or empty load asks for CLEAR_VIEW, but only when the layer has no
 * children left.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 特殊礼物图片(assets)加载完成后放到图层的随机位置，10秒后移除；网络礼物图片用子类 NetTempGiftListener
 */
class TempGiftLoadListener extends SimpleImageLoadingListener {
	final ShowNetGiftEngine engine;
	final FrameLayout tempLayer;

	TempGiftLoadListener(ShowNetGiftEngine engine, FrameLayout tempLayer) {
		this.engine = engine;
		this.tempLayer = tempLayer;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A completed load with a null bitmap is handled exactly like a failed load.
		if (loadedImage == null) {
			onLoadingFailed(imageUri, view, null);
			return;
		}
		// Placement is shared with NetGiftLoadListener, so both kinds of gift are laid out the
		// same way.
		NetGiftLoadListener.place(engine, tempLayer, view, loadedImage);
		Message msg = engine.handler.obtainMessage(ShowNetGiftEngine.REMOVE_VIEW, view);
		// The view is the message object, so the handler knows which view to remove after 10000
		// ms.
		engine.handler.sendMessageDelayed(msg, 10000);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The layer is cleared only when nothing is shown, so a failure does not remove gifts that
		// are still visible.
		if (tempLayer.getChildCount() == 0) {
			engine.handler.obtainMessage(ShowNetGiftEngine.CLEAR_VIEW, tempLayer).sendToTarget();
		}
	}
}
