/*
 * Pink scene that combines the gold level's 24-frame hit repeat with two fu images and lasts 132
 * frames.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import cn.v6.sixrooms.surfaceanim.R;

/**
 * Class description： 特殊数量的华丽礼物场景（总价5000及以上）：粉色，流光、每秒一次的闪光和福字，5.5秒
 * <p>
 * GiftLevel3SceneSp
 *
 */

public class GiftLevel3SceneSp extends GiftScene {

	private static final long serialVersionUID = 1L;

	public GiftLevel3SceneSp(GiftSceneParameter parameter) {
		super(parameter);
	}

	@Override
	public int getMaxFrame() {
		// 132 frames take 5.5 seconds at 24 fps.
		return 132;
	}

	@Override
	protected int getBgResId() {
		return R.drawable.bg_pink;
	}

	@Override
	protected int getNumZeroResId() {
		return R.drawable.num_pink_0;
	}

	@Override
	protected int getRunResId() {
		return R.drawable.pink_run;
	}

	@Override
	protected int getHitResId() {
		return R.drawable.pink_hit;
	}

	@Override
	protected int getHitRepeatFrames() {
		return 24;
	}

	@Override
	protected int[] getFuResIds() {
		// Returns both pink fu images in a new array on each call.
		return new int[]{R.drawable.pink_fu, R.drawable.pink_fu2};
	}
}
