package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AbsListView;

/**
 * Public chat list scrolling: at the last row the page follows new messages and hides the
 * scroll-to-bottom button; scrolled up it stops following and shows the button. The host hears
 * 1 (at the bottom) or 0 (not) through scrollBarState, only when that changes, once it listens.
 */
final class PubChatScrollListener implements AbsListView.OnScrollListener {
	final ChatPage page;
	private int lastState = -1;
	private int visibility = View.GONE;
	/**
	 * onScroll comes while the list is laid out, when the button's own layout request would be lost
	 * (shown with no size): its change waits until that layout is done, the latest one only.
	 */
	private final Runnable showOrHide = new Runnable() {
		@Override
		public void run() {
			page.scrollBottomView.setVisibility(visibility);
		}
	};

	PubChatScrollListener(ChatPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean atBottom = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
		page.autoScrollEnabled = atBottom;
		visibility = atBottom ? View.GONE : View.VISIBLE;
		page.scrollBottomView.removeCallbacks(showOrHide);
		page.scrollBottomView.post(showOrHide);
		int state = atBottom ? 1 : 0;
		if (state != lastState && page.scrollToBottomListener != null) {
			lastState = state;
			page.scrollToBottomListener.scrollBarState(state);
		}
	}
}
