/*
 * Uses the same blue images as GiftLevel2Scene, adds two fu images and lasts 108 frames.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import cn.v6.sixrooms.surfaceanim.R;

/**
 * Class description： 特殊数量的华丽礼物场景（总价1000~5000）：蓝色，流光、闪光和福字，4.5秒
 * <p>
 * GiftLevel2SceneSp
 *
 */

public class GiftLevel2SceneSp extends GiftScene {

	private static final long serialVersionUID = 1L;

	public GiftLevel2SceneSp(GiftSceneParameter parameter) {
		super(parameter);
	}

	@Override
	public int getMaxFrame() {
		// 108 frames take 4.5 seconds at 24 fps, which is 12 frames more than GiftLevel2Scene.
		return 108;
	}

	@Override
	protected int getBgResId() {
		return R.drawable.bg_blue;
	}

	@Override
	protected int getNumZeroResId() {
		return R.drawable.num_blue_0;
	}

	@Override
	protected int getRunResId() {
		return R.drawable.blue_run;
	}

	@Override
	protected int getHitResId() {
		return R.drawable.blue_hit;
	}

	@Override
	protected int[] getFuResIds() {
		// Returns a new array on each call.
		return new int[]{R.drawable.blue_fu, R.drawable.blue_fu2};
	}
}
