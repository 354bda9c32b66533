/*
 * Places an image loaded for an exclusive gift at a random spot in a layer, scaled to the screen
 * height. onLoadingComplete delegates to the static place method, which other classes in the
 * package can also call directly.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 独占礼物的后续图片加载完成后，放到图层的随机位置
 */
final class NetGiftLoadListener extends SimpleImageLoadingListener {
	final ShowNetGiftEngine engine;
	final FrameLayout layout;

	NetGiftLoadListener(ShowNetGiftEngine engine, FrameLayout layout) {
		this.engine = engine;
		this.layout = layout;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (layout != null && loadedImage != null) {
			place(engine, layout, view, loadedImage);
		}
	}

	/**
	 * 按屏高/1920缩放(图片两倍大小)，在可视区域内随机摆放
	 */
	static void place(ShowNetGiftEngine engine, FrameLayout layer, View view, Bitmap bm) {
		DisplayMetrics dm = engine.activity.getResources().getDisplayMetrics();
		// On a 1920-pixel-high screen scale is 1, so a 100x80 bitmap becomes 200x160.
		float scale = dm.heightPixels / 1920.0f;
		int width = (int) (bm.getWidth() * 2 * scale);
		int height = (int) (bm.getHeight() * 2 * scale);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		// top is the vertical space left below the inset. On a 1080-wide screen, that 200-wide
		// view gives left = 1080 - 200 = 880, so leftMargin falls in 0..879.
		int top = dm.heightPixels - height - engine.visibleTop;
		int left = dm.widthPixels - width;
		// nextInt needs a positive bound, so a view that doesn't fit on an axis gets margin 0 on
		// it.
		params.topMargin = top > 0 ? engine.random.nextInt(top) : 0;
		params.leftMargin = left > 0 ? engine.random.nextInt(left) : 0;
		// A view that already has a parent can't be added again, so a repeated completion for the
		// same view is ignored.
		if (view.getParent() == null) {
			layer.addView(view, params);
		}
	}
}
