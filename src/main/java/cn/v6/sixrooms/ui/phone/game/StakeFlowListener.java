/*
 * Holds the data for one flying stake icon. When the flight ends, the icon is added as a pop item
 * on the stake view and placed on the dial at the given angles. The stake view is then made
 * clickable again.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.widgets.phone.FlowImageView;

/**
 * 下注图标飞完后放到下注项和轮盘上
 */
final class StakeFlowListener implements FlowImageView.OnCloudFlowListener {
	final XiYouGamePage page;
	final FlowImageView stakeView;
	final int iconRes;
	final float[] angles;
	final int dial;

	StakeFlowListener(XiYouGamePage page, FlowImageView stakeView, int iconRes, float[] angles, int dial) {
		this.page = page;
		this.stakeView = stakeView;
		this.iconRes = iconRes;
		this.angles = angles;
		this.dial = dial;
	}

	@Override
	public void flowStart() {
	}

	@Override
	public void flowEnd() {
		stakeView.addPopItem(iconRes);
		page.addDialIcon(iconRes, angles, dial);
		// 飞行结束后可以再次下注
		stakeView.setClickable(true);
	}
}
