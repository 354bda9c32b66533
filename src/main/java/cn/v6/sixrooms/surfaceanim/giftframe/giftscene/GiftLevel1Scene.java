/*
 * The lowest gift scene level, which overrides only the length, the background and the digit set
 * (white).
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import cn.v6.sixrooms.surfaceanim.R;

/**
 * Class description： 普通礼物场景（总价1000以下）：黑底白字，3秒
 * <p>
 * GiftLevel1Scene
 *
 */

public class GiftLevel1Scene extends GiftScene {

	private static final long serialVersionUID = 1L;

	public GiftLevel1Scene(GiftSceneParameter parameter) {
		super(parameter);
	}

	@Override
	public int getMaxFrame() {
		// 72 frames at the default 24 fps take 3 seconds.
		return 72;
	}

	@Override
	protected int getBgResId() {
		return R.drawable.bg_black;
	}

	@Override
	protected int getNumZeroResId() {
		return R.drawable.num_white_0;
	}
}
