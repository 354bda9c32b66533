/*
 * A frame with two slots, both at x 0. Slot 0 sits a margin above the bottom that depends on
 * orientation, and slot 1 sits a fixed gap above slot 0.
 */
package cn.v6.sixrooms.surfaceanim.giftframe;

import android.content.res.Resources;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * 送礼框：两个播放位置，位置0在下（距底部的距离随横竖屏不同），位置1在其上方
 */
public class GiftSceneFrame extends AnimSceneFrame {

	public static final int SLOT_COUNT = 2;

	public GiftSceneFrame() {
		super(SLOT_COUNT);
	}

	@Override
	protected void onRenderRectChanged(int width, int height) {
		Resources res = AnimSceneResManager.getInstance().getResources();
		if (res == null) {
			return;
		}
		// A width greater than the height counts as landscape, so a square canvas uses the
		// portrait margin.
		boolean landscape = width > height;
		float marginBottom = res.getDimension(landscape ? R.dimen.gift_frame_point_y1_margin_bottom_landscape
				: R.dimen.gift_frame_point_y1_margin_bottom_portrait);
		float y1 = height - marginBottom;
		// When the canvas has no height yet, or the margin is as large as the height, slot 0 falls
		// back to a fixed dimension.
		if (height <= 0 || y1 <= 0) {
			y1 = res.getDimension(R.dimen.gift_frame_point_y1);
		}
		float y2 = y1 - res.getDimension(R.dimen.gift_frame_point_y2_margin);
		setSlotPoint(0, 0, y1);
		// Example: a y1 of 800 with a gap of 150 gives a y2 of 650. A negative y2 is clamped to 0.
		setSlotPoint(1, 0, Math.max(0, y2));
	}
}
