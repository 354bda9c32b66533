/*
 * Blue gift scene that adds run and hit images to its background and digits and lasts 96 frames.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import cn.v6.sixrooms.surfaceanim.R;

/**
 * Class description： 华丽礼物场景（总价1000~5000）：蓝色，流光和闪光，4秒
 * <p>
 * GiftLevel2Scene
 *
 */

public class GiftLevel2Scene extends GiftScene {

	private static final long serialVersionUID = 1L;

	public GiftLevel2Scene(GiftSceneParameter parameter) {
		super(parameter);
	}

	@Override
	public int getMaxFrame() {
		// 96 frames at the default 24 fps take 4 seconds.
		return 96;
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
}
