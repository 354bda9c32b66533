package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 反馈: closes the popup and reports the item.
 */
final class FeedbackClickListener implements View.OnClickListener {
	final LiveSettinPopWindow popWindow;

	FeedbackClickListener(LiveSettinPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) {
		popWindow.dismiss();
		if (popWindow.itemClickListener != null) {
			popWindow.itemClickListener.onFeedbackClick();
		}
	}
}
