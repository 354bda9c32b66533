/*
 * A frame with one slot, at the right edge of the canvas and a margin above the bottom; the margin
 * depends on orientation.
 */
package cn.v6.sixrooms.surfaceanim.flyframe;

import android.content.res.Resources;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * 飞行特效框：一条飞行轨道，场景从画布右边缘起飞，轨道高度距底部的距离随横竖屏不同
 */
public class FlySceneFrame extends AnimSceneFrame {

	public FlySceneFrame() {
		super(1);
	}

	@Override
	protected void onRenderRectChanged(int width, int height) {
		Resources res = AnimSceneResManager.getInstance().getResources();
		// Without resources the slot keeps its previous position.
		if (res == null) {
			return;
		}
		boolean landscape = width > height;
		float marginBottom = res.getDimension(landscape ? R.dimen.fly_frame_point_margin_bottom_l
				: R.dimen.fly_frame_point_margin_bottom_p);
		// Example: a height of 1000 with a margin of 300 puts the slot at y 700. A margin larger
		// than the height is clamped to 0.
		setSlotPoint(0, width, Math.max(0, height - marginBottom));
	}
}
