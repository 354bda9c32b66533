/*
 * Gold scene with a gold background, digits, run and hit images, and a hit repeat of 24 frames. It
 * lasts 120 frames.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import cn.v6.sixrooms.surfaceanim.R;

/**
 * Class description： 华丽礼物场景（总价5000及以上）：金色，流光和每秒一次的闪光，5秒
 * <p>
 * GiftLevel3Scene
 *
 */

public class GiftLevel3Scene extends GiftScene {

	private static final long serialVersionUID = 1L;

	public GiftLevel3Scene(GiftSceneParameter parameter) {
		super(parameter);
	}

	@Override
	public int getMaxFrame() {
		// 120 frames take 5 seconds at the default 24 fps.
		return 120;
	}

	@Override
	protected int getBgResId() {
		return R.drawable.bg_gold;
	}

	@Override
	protected int getNumZeroResId() {
		return R.drawable.num_gold_0;
	}

	@Override
	protected int getRunResId() {
		return R.drawable.gold_run;
	}

	@Override
	protected int getHitResId() {
		return R.drawable.gold_hit;
	}

	@Override
	protected int getHitRepeatFrames() {
		// 24 frames take one second at the default 24 fps.
		return 24;
	}
}
