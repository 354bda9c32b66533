/*
 * Click handler for the popup's definition item: it dismisses the LiveSettinPopWindow first, then
 * calls onDefinitionClick on the popup's item listener, skipping the call when none is set.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 清晰度: closes the popup and reports the item.
 */
final class DefinitionClickListener implements View.OnClickListener {
	final LiveSettinPopWindow popWindow;

	DefinitionClickListener(LiveSettinPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) {
		popWindow.dismiss();
		if (popWindow.itemClickListener != null) {
			popWindow.itemClickListener.onDefinitionClick();
		}
	}
}
