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
		final int visibility = atBottom ? View.GONE : View.VISIBLE;
		// onScroll comes while the list is laid out, when the button's own layout request would be
		// lost (shown with no size): its change waits until that layout is done
		page.scrollBottomView.post(new Runnable() {
			@Override
			public void run() {
				page.scrollBottomView.setVisibility(visibility);
			}
		});
		int state = atBottom ? 1 : 0;
		if (state != lastState && page.scrollToBottomListener != null) {
			lastState = state;
			page.scrollToBottomListener.scrollBarState(state);
		}
	}
}
