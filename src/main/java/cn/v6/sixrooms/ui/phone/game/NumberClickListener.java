/*
 * Routes clicks from the draw-count button and its popup. The count button toggles the popup. Each
 * of the three options stores a draw count of 1, 10 or 20 on the park view and swaps the button's
 * image to match.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;

import cn.v6.zpxcbvn.R;

/**
 * 抽奖次数：点数量按钮弹出选择框，选 x1、x10、x20 后收起
 */
final class NumberClickListener implements View.OnClickListener {
	final GameAmusementParkView parkView;

	NumberClickListener(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_num:
			// This branch returns instead of breaking, so it skips the hidePopupView call below,
			// which would otherwise undo the toggle at once.
			if (parkView.popupView.getVisibility() == View.VISIBLE) {
				parkView.popupView.setVisibility(View.GONE);
			} else {
				parkView.popupView.setVisibility(View.VISIBLE);
			}
			return;
		case R.id.num_x1:
			selectCount(1, R.drawable.game_amusement_park_num_x1);
			break;
		case R.id.num_x10:
			selectCount(10, R.drawable.game_amusement_park_num_x10);
			break;
		case R.id.num_x20:
			selectCount(20, R.drawable.game_amusement_park_num_x20);
			break;
		default:
			break;
		}
		// Every other id, including an unknown one, also closes the popup.
		parkView.hidePopupView();
	}

	private void selectCount(int count, int imageRes) {
		parkView.drawCount = count;
		parkView.selectNumView.setBackgroundResource(imageRes);
	}
}
