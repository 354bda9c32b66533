/*
 * Shrinks the hall content while the side panel slides open, on API 11 and later, where setScaleX
 * and setPivotX are available.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Build;
import android.support.v4.widget.SlidingPaneLayout.PanelSlideListener;
import android.view.View;

//侧边菜单滑动监听器
final class PanelScaleListener implements PanelSlideListener {
	final /* synthetic */ HallActivity activity;

	PanelScaleListener(HallActivity hallActivity) {
		super();
		this.activity = hallActivity;
	}

	public final void onPanelSlide(View view, float f) {
		// 变大变小动画效果
		if (Build.VERSION.SDK_INT >= 11) {
			// The scale falls linearly with the slide offset f: 0 gives 1.0, 0.5 gives 0.925, and
			// fully open (1) gives 0.85.
			float f1 = 1F - 0.15F * f;
			activity.slidingPaneContent.setScaleX(f1);
			activity.slidingPaneContent.setScaleY(f1);
			// The pivot sits at the left edge and half the screen height, so the content shrinks
			// toward its left middle.
			activity.slidingPaneContent.setPivotX(0);
			activity.slidingPaneContent.setPivotY(activity.displayMetrics.heightPixels / 2);
		}
	}

	public final void onPanelOpened(View view) {
	}

	public final void onPanelClosed(View view) {
	}
}
