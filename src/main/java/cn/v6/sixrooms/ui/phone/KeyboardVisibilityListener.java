/*
 * Global-layout listener on the reply screen that infers keyboard visibility from the root height
 * gap and stores it in isKeyboardShown. When the keyboard shows, it closes the emoji panel and
 * scrolls to the latest reply. When it hides, it re-evaluates the empty-comment display.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

final class KeyboardVisibilityListener implements
		OnGlobalLayoutListener {

	final ReplyActivity activity;
	
	KeyboardVisibilityListener(ReplyActivity activity){this.activity = activity;}
	
	@Override
	public final void onGlobalLayout() {
		int heightDiff = activity.rootView.getRootView().getHeight()
				- activity.rootView.getHeight();
		if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
			activity.isKeyboardShown = true;
			// 隐藏表情面板
			activity.hideEmojiPanel();
			// 滚动到底部
			activity.scrollToLatest();
		} else {
			activity.isKeyboardShown = false;
			if (activity.isEmptyComment()) {
				activity.judgmentDisplayEmptyComment();
			}
		}
	}
	
}
