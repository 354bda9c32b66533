/*
 * Waits for the first image of an exclusive gift to load, places the bitmap on the container layer
 * through NetGiftLoadListener.place, then starts the engine's IndepTask with this layer and gift
 * bean. The task also starts when loading fails or yields no bitmap, so the rest of the schedule
 * plays without the first image.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 独占礼物的第一张图片加载完成(或失败)后，启动独占播放任务
 */
final class IndepGiftLoadListener extends SimpleImageLoadingListener {
	final ShowNetGiftEngine engine;
	final FrameLayout containerLayer;
	final GiftItemBean bean;

	IndepGiftLoadListener(ShowNetGiftEngine engine, FrameLayout containerLayer, GiftItemBean bean) {
		this.engine = engine;
		this.containerLayer = containerLayer;
		this.bean = bean;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			NetGiftLoadListener.place(engine, containerLayer, view, loadedImage);
		}
		startTask();
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		startTask();
	}

	private void startTask() {
		ShowNetGiftEngine.IndepTask task = engine.indepTask;
		// Only a task still PENDING is started, because AsyncTask.execute throws
		// IllegalStateException on a task that is running or finished. A second load callback for
		// the same task therefore does nothing.
		if (task != null && task.getStatus() == AsyncTask.Status.PENDING) {
			task.setLayout(containerLayer);
			task.setBean(bean);
			task.execute(bean);
		}
	}
}
